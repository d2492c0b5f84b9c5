/*
 * Reports a location failure under the LOCATION log type; it takes an error, an optional location
 * and message, but no cause.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import android.location.Location
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class LocationException(
  val error: LocationProvider.LocationError,
  location: Location? = null,
  message: String? = null
) : Exception(message), Loggable {

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.LOCATION

  /**
   * Built once at construction, this map holds the error name and the location, which is null when
   * none was given.
   */
  override val logInfo: HashMap<String, Any?> = hashMapOf(
    "location-error" to error.name,
    "location" to location
  )
}
