/*
 * Wraps a failure while editing one account field as a Loggable exception of the MY_ACCOUNT type,
 * whose log info is rebuilt on each read.
 */
package com.zalrolin.android.data.models.account

import analytics.Loggable
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class AccountProfileException(private val accountProfileEditField: MyAccountEditFields, cause: Throwable?) : Exception(cause), Loggable {
    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.MY_ACCOUNT
    override val logInfo: HashMap<String, Any>
        get() {
            val info = hashMapOf<String, Any> ("editField" to accountProfileEditField.name)
            // Only a CdiNetworkException cause with an error response adds errorCode; any other
            // cause, or none, leaves just editField.
            val errorResponse = (cause as? CdiNetworkException)?.cdiErrorResponse
            if (errorResponse != null) {
                info["errorCode"] = errorResponse.errorCode.toString()
            }
            return info
        }
}
