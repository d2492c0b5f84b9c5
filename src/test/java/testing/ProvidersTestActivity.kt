/*
 * A HiltTestActivity that also serves as LocationProvider and InAppReviewProvider, taking its
 * event manager and Firebase config from the app. Screens that ask their host for location or
 * in-app review can run on it. Reverse geocoding always throws, so no zip code or state is ever
 * found.
 */
package testing

import com.google.android.gms.location.LocationServices
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider

/**
 * [HiltTestActivity] as the drawer activity is to the screens that ask their host for location and
 * in-app review; it finds no location (the seed's user needs none to bet). [register] it with its class.
 */
class ProvidersTestActivity : HiltTestActivity(), LocationProvider, InAppReviewProvider {
    override val eventManager get() = app.eventManager
    override val locationContext get() = this
    /**
     * The location and settings clients are made lazily on the first request.
     */
    override val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    override val locationSettingsClient by lazy { LocationServices.getSettingsClient(this) }
    override val firebaseConfig get() = app.firebaseConfig
    override val inAppReviewContext get() = this
    /**
     * error throws IllegalStateException, so any path that reaches reverse geocoding fails rather
     * than getting a value.
     */
    override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
    override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
}
