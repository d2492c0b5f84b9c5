package testing

import app.analytics.EventManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker

/**
 * [HiltTestActivity] as the drawer activity is to the screens that ask their host for location and
 * in-app review; it finds no location (the seed's user needs none to bet). [register] it with its class.
 */
class ProvidersTestActivity : HiltTestActivity(), LocationProvider, InAppReviewProvider {
    override val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    override val locationContext get() = this
    override val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    override val locationSettingsClient by lazy { LocationServices.getSettingsClient(this) }
    override val firebaseConfig = FirebaseConfig()
    override val inAppReviewContext get() = this
    override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
    override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
}
