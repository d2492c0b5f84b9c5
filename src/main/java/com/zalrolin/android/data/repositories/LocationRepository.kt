/*
 * Turns coordinates into a state or zip code through the API's reverse geocoding call, and looks
 * up wagering restrictions by state or zip code. Network failures are handled differently per
 * method: logged and treated as denied, mapped to UNKNOWN, rethrown as a location error, or left
 * to propagate from the restriction lookups.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.StateRestrictions
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class LocationRepository(private val api: ZalroLinApi, private val eventManager: EventManager) {

  /**
   * Only CdiNetworkException is caught and logged, and it yields false.
   */
  suspend fun canLoginInState(state: UnitedStates): Boolean {
    return try {
      fetchStateRestrictions(state).canWager
    } catch (e: CdiNetworkException) {
      eventManager.logException(e, LoggableExceptionTypes.LOCATION)
      false
    }
  }

  suspend fun fetchState(latitude: Double, longitude: Double): UnitedStates {
    return try {
      // A network failure becomes UNKNOWN, not NONE, so passing the result to
      // fetchStateRestrictions still calls the API.
      api.getGeocoding(latitude, longitude).getState()
    } catch (e: CdiNetworkException) {
      UnitedStates.UNKNOWN
    }
  }

  suspend fun fetchStateRestrictions(state: UnitedStates): StateRestrictions {
    // NONE skips the API and denies both access and wagering.
    if (state == UnitedStates.NONE) {
      return StateRestrictions(UnitedStates.NONE, allowedState = false, canWager = false)
    }
    val result = api.getStateRestrictions(state.code)
    return StateRestrictions.fromResponse(result)
  }

  suspend fun fetchStateRestrictions(zipCode: String): StateRestrictions {
    // Empty or whitespace-only zip codes skip the API.
    if (zipCode.isBlank()) {
      return StateRestrictions(UnitedStates.NONE, allowedState = false, canWager = false)
    }
    val result = api.getStateRestrictionsByZip(zipCode)
    return StateRestrictions.fromResponse(result)
  }

  suspend fun fetchZipCode(latitude: Double, longitude: Double): String {
    return try {
      api.getGeocoding(latitude, longitude).getZipCode()
    } catch (e: CdiNetworkException) {
      // Unlike fetchState, a failure here surfaces as a LocationException with
      // FETCH_ZIPCODE_ERROR.
      throw LocationException(
        LocationProvider.LocationError.FETCH_ZIPCODE_ERROR,
        message = "reverse geocode api call failed!"
      )
    }
  }
}
