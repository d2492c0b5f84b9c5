/*
 * Wraps a video failure with its VideoError reason and an optional cause, error code and code
 * name. As a Loggable it reports under the VIDEO type, and its log info holds only the codes that
 * are non-null.
 */
package com.zalrolin.android.features.video

import analytics.Loggable
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class VideoException(val reason: VideoError,
                     private val throwable: Throwable? = Exception("Error in loading or playing video"),
                     private val errorCode: Int? = null,
                     private val errorCodeName: String? = null) : Exception(throwable), Loggable {

    companion object {}

    override val logInfo: HashMap<String, Any>
        get() = HashMap<String, Any>().apply {
            errorCode?.let { this["videoErrorCode"] = it }
            errorCodeName?.let { this["videoErrorCodeName"] = it }
        }

    override val loggableType: LoggableExceptionTypes get() = LoggableExceptionTypes.VIDEO

}
