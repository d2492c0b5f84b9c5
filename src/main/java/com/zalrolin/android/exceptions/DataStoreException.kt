/*
 * Reports a data store failure under the DATASTORE log type. The key and value stay public for
 * catchers but are not copied into the log map.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class DataStoreException(
  val key: String,
  val value: Any?,
  message: String? = null,
  cause: Throwable? = null,
  override val logInfo: HashMap<String, Any?> = HashMap(),
) : Exception(message, cause), Loggable {

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.DATASTORE
}
