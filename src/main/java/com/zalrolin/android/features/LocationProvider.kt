/*
 * Gets the device's current position from the fused location client and turns it into a US state
 * or a postal code, asking the user along the way for runtime permissions, Google Play Services
 * and device location settings. getCurrentState takes the first fix from requestLocationUpdates
 * within 30 seconds. That flow runs checkAppPermissions, checkGooglePlayServices and
 * checkLocationSettings in that order and fails with a LocationException at the first one that
 * does not succeed. Each prompt suspends on a continuation stored in a companion map under a
 * request code, so the host must forward onPermissionsResult, onDialogResult and
 * onLocationSettingResult for those prompts to resume. Reverse geocoding tries the platform
 * Geocoder first and falls back to the implementer's fetch methods when it throws, and each step
 * is reported to the event manager as traces, metrics and breadcrumbs.
 */
package com.zalrolin.android.features

import app.analytics.EventManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.BaseDialogFragment
import com.zalrolin.android.components.dialogs.MessageDialogFragment
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicInteger

/**
 * The fused client is only asked for updates after checkAppPermissions has returned GRANTED inside
 * requestLocationUpdates, and the lint check is suppressed for the whole interface.
 */
@SuppressLint("MissingPermission")
interface LocationProvider: BaseDialogFragment.OnDialogResultListener {

    /**
     * Prompts, dialogs and settings screens need this to be an AppCompatActivity. With any other
     * context, the permission prompt resolves DENIED, the rationale is skipped and a failed
     * settings check resolves false without a dialog.
     */
    val locationContext: Context
    val fusedLocationClient: FusedLocationProviderClient
    val locationSettingsClient: SettingsClient
    val eventManager: EventManager

    /**
     * Returns the device's state, or NONE when there is no address or it lies outside the US.
     * Throws LocationException when no fix arrives within 30 seconds, when a permission, Play
     * Services or settings check fails, or when the lookup yields UNKNOWN.
     */
    @Throws(LocationException::class)
    suspend fun getCurrentState(
        @StringRes permissionRationale: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): UnitedStates {
        eventManager.startTrace("Get Users State")
        eventManager.logBreadcrumb("Getting User's current State")

        try {
            // The flow's checks show dialogs and call Activity methods, so collection happens on
            // Main. firstOrNull cancels the flow after one fix, which runs its awaitClose cleanup,
            // and a timeout after 30000 ms leaves location null.
            val location = withContext(Dispatchers.Main) {
                withTimeoutOrNull(30000L) {
                    requestLocationUpdates(permissionRationale).firstOrNull()
                }
            }

            if (null != location) {
                val state = try {
                    // Geocoder lookups block, so they run on the given dispatcher. Any exception,
                    // such as an IOException from the geocoder, sends the lookup to the remote
                    // fallback below.
                    val address = withContext(dispatcher) {
                        eventManager.incrementMetric("Get Users State", "Reverse Geocode", 1)
                        eventManager.putTraceAttribute("Get Users State", "Method", "Built-in Lookup")
                        getAddress(location.latitude, location.longitude)
                    }
                    // Only US addresses are mapped from adminArea. For example, countryCode "CA"
                    // or a null address gives NONE, which is returned rather than thrown.
                    if (address != null && address.countryCode == "US") {
                        UnitedStates.fromString(address.adminArea)
                    } else {
                        UnitedStates.NONE
                    }
                } catch (e: Exception) {
                    eventManager.logException(
                        e,
                        LoggableExceptionTypes.LOCATION,
                        mapOf(
                            "location-error" to "reverse-geocode",
                            "location" to location
                        )
                    )

                    // The metric is incremented again, so a request that falls back counts two
                    // reverse geocodes, and the Method attribute is overwritten to record the
                    // fallback.
                    eventManager.incrementMetric("Get Users State", "Reverse Geocode", 1)
                    eventManager.putTraceAttribute("Get Users State", "Method", "Google API Lookup")
                    fetchStateByReverseGeocode(location.latitude, location.longitude)
                }

                // Only UNKNOWN becomes an exception; NONE is treated as a valid answer.
                if (UnitedStates.UNKNOWN != state) {
                    eventManager.logBreadcrumb("Returning User's Current State: ${state.fullName}")
                    return state
                } else {
                    throw LocationException(
                        error = LocationError.NO_LOCATION,
                        location = location,
                        message = "Could not determine the current state"
                    )
                }
            } else {
                throw LocationException(
                    error = LocationError.NO_LOCATION,
                    message = "Could not get GPS Coordinates"
                )
            }
        } finally {
            // The trace stops on every exit, including a timeout, a thrown LocationException and
            // cancellation.
            eventManager.stopTrace("Get Users State")
        }
    }

    /**
     * Returns the postal code for the given coordinates and never asks for location itself. Gives
     * an empty string when the Geocoder finds no address or the address has no postal code. The
     * remote fallback is used only when the Geocoder throws.
     */
    @Throws(LocationException::class)
    suspend fun getCurrentZipCode(
        latitude: Double,
        longitude: Double,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): String {
        eventManager.startTrace("Get Users ZipCode")
        eventManager.logBreadcrumb("Getting User's current ZipCode")

        try {
            val zipCode = try {
                withContext(dispatcher) {
                    eventManager.incrementMetric("Get Users ZipCode", "Reverse Geocode", 1)
                    eventManager.putTraceAttribute("Get Users ZipCode", "Method", "Built-in Lookup")
                    getAddress(latitude, longitude)?.let { address ->
                        address.postalCode
                    }
                }
            } catch (e: Exception) {
                eventManager.logException(
                    exception = e,
                    type = LoggableExceptionTypes.LOCATION,
                    data = mapOf("location-error" to "reverse-geocode")
                )

                eventManager.incrementMetric("Get Users ZipCode", "Reverse Geocode", 1)
                eventManager.putTraceAttribute("Get Users ZipCode", "Method", "Google API Lookup")
                // Exceptions from the fallback are not caught here; they reach the caller after
                // the trace stops.
                fetchZipCodeByReverseGeocode(latitude, longitude)
            }

            return zipCode ?: String.empty()
        } finally {
            eventManager.stopTrace("Get Users ZipCode")
        }
    }

    /**
     * Emits every fix from the fused client once the three checks pass. A failed check throws
     * inside the producer, which fails the flow with that LocationException for the collector.
     * Updates keep coming until the collector stops.
     */
    @Throws(LocationException::class)
    fun requestLocationUpdates(@StringRes permissionRationale: Int): Flow<Location> = callbackFlow {
        eventManager.startTrace("GeoLocation")
        eventManager.logBreadcrumb("Looking up GPS coordinates")
        // Starts as Already Granted; the checks overwrite it with Prompted when any dialog is
        // shown.
        eventManager.putTraceAttribute("GeoLocation", "Permissions", "Already Granted")

        // Suspends until the user has answered the rationale and permission dialogs, if any are
        // needed.
        val result = checkAppPermissions(LOCATION_PERMISSIONS, permissionRationale)

        if (result != PermissionResult.GRANTED) {
            // DENIED becomes PERMISSION_DENIED and DENIED_DO_NOT_ASK_AGAIN becomes
            // PERMISSION_DENIED_DO_NOT_ASK_AGAIN.
            throw LocationException(error = LocationError.fromPermissionResult(result))
        }

        if (!checkGooglePlayServices()) {
            throw LocationException(error = LocationError.GOOGLE_PLAY_SERVICES_ERROR)
        }

        if (!checkLocationSettings()) {
            throw LocationException(error = LocationError.LOCATION_SETTINGS_ERROR)
        }

        eventManager.setCustomKey("location-error", String.empty())

        val locationCallback = object: LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                eventManager.incrementMetric("GeoLocation", "Got LatLng", 1)
                eventManager.logBreadcrumb("Returning GPS coordinates")
                eventManager.setCustomKey("location", "${result.lastLocation}")

                // A result without a lastLocation emits nothing. trySend does not suspend; it
                // drops the value when the channel cannot take it.
                result.lastLocation?.let {
                    trySend(it)
                }
            }
        }

        // Callbacks are delivered on the main looper. If the update request itself fails, the flow
        // closes with NO_LOCATION.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper()).addOnFailureListener {
            close(LocationException(error = LocationError.NO_LOCATION))
        }

        // Runs when the collector cancels or the flow is closed: stops updates, restarts request
        // codes from 0 and ends the trace.
        awaitClose {
            fusedLocationClient.removeLocationUpdates(locationCallback)
            permissionRequestCounter.set(0)
            eventManager.stopTrace("GeoLocation")
        }
    }

    /**
     * Resumes the suspended showPermissionsRationale when the dialog with this request code
     * reports back, whatever the result code. Unknown codes and continuations that are no longer
     * active are ignored.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        rationaleRequests[requestCode]?.let { continuation ->
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
    }

    /**
     * A Play Services request resumes with a fresh availability check and ignores isSuccess, while
     * a location-settings request resumes with isSuccess. Each entry is removed before it is
     * resumed, so a repeated result for the same code does nothing.
     */
    fun onLocationSettingResult(requestCode: Int, isSuccess: Boolean) {
        if (locationServiceRequests.containsKey(requestCode) || googlePlayServicesRequests.containsKey(requestCode)) {
            googlePlayServicesRequests[requestCode]?.let { cont ->
                googlePlayServicesRequests.remove(requestCode)
                cont.resume(googlePlay.isGooglePlayServicesAvailable(locationContext) == ConnectionResult.SUCCESS)
            }

            locationServiceRequests[requestCode]?.let { cont ->
                locationServiceRequests.remove(requestCode)
                cont.resume(isSuccess)
            }
        }
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for codes this interface did not issue are ignored.
        if (!permissionRequests.containsKey(requestCode)) return

        // If we get a Permission Denied, then we call shouldShowRequestPermissionRationale
        // If Permission Rationale can be shown, then we can prompt user to grant permission again
        // If Permission Rationale can't be shown, then we know "DO NOT ASK AGAIN" is checked
        // If Permission Granted, we can move on in this flow
        val permission = permissions.firstOrNull { permission ->
            when (permissions.indexOf(permission)) {
                -1 -> true
                else -> grantResults[permissions.indexOf(permission)] != PackageManager.PERMISSION_GRANTED
            }
        }

        val activity = getActivityContext()
        // The first permission whose grant result is not granted decides the outcome. For example,
        // [FINE, COARSE] with [DENIED, GRANTED] picks FINE: if the activity may still show a
        // rationale for it the result is DENIED, otherwise DENIED_DO_NOT_ASK_AGAIN.
        val result = when {
            // An empty grantResults array means the request was interrupted, and it counts as
            // DENIED.
            grantResults.isEmpty() -> PermissionResult.DENIED
            null == permission -> PermissionResult.GRANTED
            null == activity -> PermissionResult.DENIED
            activity.shouldShowRequestPermissionRationale(permission) -> PermissionResult.DENIED
            else -> PermissionResult.DENIED_DO_NOT_ASK_AGAIN
        }

        eventManager.logBreadcrumb("Location Permissions Result: ${result.name}")

        val continuation = permissionRequests[requestCode]
        // Resumes the showRequestPermissionsDialog call that registered this code, then drops its
        // entry.
        continuation?.resume(result)
        permissionRequests.remove(requestCode)
    }

    /**
     * Opens this app's system details page, where permissions denied with do-not-ask-again can be
     * granted. Request code 2000 is not tracked by any companion map.
     */
    fun launchAppSettings() {
        eventManager.incrementMetric("GeoLocation", "Dialogs", 1)

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", locationContext.packageName, null)
        intent.data = uri
        getActivityContext()?.startActivityForResult(intent, 2000)
    }

    /**
     * Uses request code 1000, the same fixed code checkLocationSettings registers its resolution
     * under. If the result is forwarded to onLocationSettingResult, it resolves any pending
     * settings check.
     */
    fun launchLocationSettings() {
        eventManager.incrementMetric("GeoLocation", "Dialogs", 1)

        getActivityContext()?.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000
        )
    }

    /**
     * Duplicate permissions are dropped, and only permissions not yet held are requested. The
     * rationale dialog is awaited before the system prompt, so the two never overlap. With nothing
     * to request, it returns GRANTED without any dialog.
     */
    private suspend fun checkAppPermissions(
        permissions: List<String>,
        @StringRes permissionRationale: Int
    ): PermissionResult {
        val permissionsToRequest = permissions.toSet().filter { permission ->
            ContextCompat.checkSelfPermission(locationContext, permission) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            eventManager.putTraceAttribute("GeoLocation", "Permissions", "Prompted")
            showPermissionsRationale(permissionsToRequest, permissionRationale)
            return showRequestPermissionsDialog(permissionsToRequest)
        }

        return PermissionResult.GRANTED
    }

    /**
     * Resumes true when Play Services is available. Resumes false when there is no activity or the
     * user cannot resolve the error. Otherwise it waits on the resolution dialog: cancelling gives
     * false, and its activity result arrives through onLocationSettingResult.
     */
    private suspend fun checkGooglePlayServices(): Boolean = suspendCancellableCoroutine { continuation ->
        val status = googlePlay.isGooglePlayServicesAvailable(locationContext)
        val activity = getActivityContext()

        when {
            status == ConnectionResult.SUCCESS -> continuation.resume(true)
            null == activity -> continuation.resume(false)
            googlePlay.isUserResolvableError(status) -> {
                val requestCode = getPermissionRequestId()
                googlePlayServicesRequests[requestCode] = continuation

                val errorDialog = googlePlay.getErrorDialog(
                    activity,
                    status,
                    requestCode,
                    DialogInterface.OnCancelListener {
                        googlePlayServicesRequests.remove(requestCode)
                        continuation.resume(false)
                    }
                )

                eventManager.incrementMetric("GeoLocation", "Dialogs", 1)
                eventManager.putTraceAttribute("GeoLocation", "Permissions", "Prompted")
                eventManager.logBreadcrumb("Showing Google Play Services install prompt")
                errorDialog?.show()
            }
            else -> continuation.resume(false)
        }
    }

    /**
     * Asks the settings client whether the device settings satisfy locationRequest. With an
     * activity, the listeners are bound to it, and RESOLUTION_REQUIRED shows the system dialog,
     * whose result must come back through onLocationSettingResult with code 1000.
     * SETTINGS_CHANGE_UNAVAILABLE resumes false. Without an activity, any failure resumes false.
     */
    private suspend fun checkLocationSettings(): Boolean = suspendCancellableCoroutine { continuation ->
        val locationSettingsResponse = locationSettingsClient.checkLocationSettings(locationSettingsRequest)
        val activity = getActivityContext()

        if (null != activity) {
            locationSettingsResponse.addOnSuccessListener(activity) {
                continuation.resume(true)
            }.addOnFailureListener(activity) { exception ->
                eventManager.logException(
                    exception = exception,
                    type = LoggableExceptionTypes.LOCATION,
                    data = mapOf("location-error" to "could not check location settings")
                )

                val statusCode = (exception as ApiException).statusCode
                when (statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // The continuation is registered before the dialog launches, so the
                            // result for code 1000 finds it. This code is fixed rather than taken
                            // from the counter.
                            locationServiceRequests[1000] = continuation

                            (exception as? ResolvableApiException)?.let { resolvableApiException ->
                                eventManager.incrementMetric("GeoLocation", "Dialogs", 1)
                                eventManager.putTraceAttribute("GeoLocation", "Permissions", "Prompted")
                                eventManager.logBreadcrumb("Showing Location Settings Dialog")
                                val intentSenderRequest = resolvableApiException
                                    .resolution
                                    .intentSender
                                activity.startIntentSenderForResult(intentSenderRequest, 1000, null, 0, 0, 0, null)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            eventManager.logException(
                                exception = e,
                                type = LoggableExceptionTypes.LOCATION,
                                data = mapOf("location-error" to "could not send settings dialog intent")
                            )

                            // If the dialog cannot be launched, the check resolves false instead
                            // of waiting.
                            continuation.resume(false)
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        continuation.resume(false)
                    }
                }
            }
        } else {
            locationSettingsResponse.addOnSuccessListener {
                continuation.resume(true)
            }.addOnFailureListener {
                continuation.resume(false)
            }
        }
    }

    /**
     * Shows the rationale only for permissions the system flags as needing one, typically after an
     * earlier denial, then suspends until onDialogResult resumes it. Without such permissions, or
     * without an activity, it resumes at once.
     */
    private suspend fun showPermissionsRationale(
        permissions: List<String>,
        @StringRes permissionRationale: Int
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val activity = getActivityContext()

        if (null != activity) {
            val shouldShowPermissions = permissions.filter { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }

            if (shouldShowPermissions.isNotEmpty()) {
                val requestCode = getPermissionRequestId()
                rationaleRequests[requestCode] = continuation

                eventManager.incrementMetric("GeoLocation", "Dialogs", 1)
                eventManager.logBreadcrumb("Show Location Rationale Dialog")
                MessageDialogFragment.newInstance(
                    text = locationContext.getString(permissionRationale),
                    title = locationContext.getString(R.string.dialog_permissions_title)
                ).apply {
                    // Not cancelable, so back press or an outside touch cannot dismiss it. The
                    // request code links its result to the stored continuation.
                    setCancelable(false)
                    setRequestCode(requestCode)
                }.show(activity.supportFragmentManager, "Permissions Dialog")
            } else {
                continuation.resume(Unit)
            }
        } else {
            continuation.resume(Unit)
        }
    }

    /**
     * Starts the system permission prompt and suspends until onPermissionsResult resumes it under
     * the same request code. Without an activity, the answer is DENIED at once.
     */
    private suspend fun showRequestPermissionsDialog(permissions: List<String>): PermissionResult = suspendCancellableCoroutine { continuation ->
        val activity = getActivityContext()

        if (null != activity) {
            eventManager.incrementMetric("GeoLocation", "Dialogs", 1)
            eventManager.logBreadcrumb("Show Location Permissions Dialog")
            val requestCode = getPermissionRequestId()
            permissionRequests[requestCode] = continuation
            activity.requestPermissions(permissions.toTypedArray(), requestCode)
        } else {
            continuation.resume(PermissionResult.DENIED)
        }
    }

    /**
     * Every prompt depends on this; a context that is not an AppCompatActivity yields null.
     */
    private fun getActivityContext(): AppCompatActivity? = locationContext as? AppCompatActivity

    /**
     * Blocking platform lookup that returns at most one address for the coordinates, or null when
     * none is found. Callers run it off the main thread and catch its exceptions.
     */
    private fun getAddress(latitude: Double, longitude: Double): Address? {
        val geocoder = Geocoder(locationContext)
        return geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
    }

    /**
     * Codes count up from 0 (first call 0, then 1, 2, and so on) and restart at 0 when a location
     * flow closes.
     */
    private fun getPermissionRequestId() = permissionRequestCounter.getAndIncrement()

    enum class PermissionResult {
        GRANTED,
        DENIED,
        DENIED_DO_NOT_ASK_AGAIN
    }

    @Throws(LocationException::class)
    suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String

    suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates

    enum class LocationError {
        PERMISSION_DENIED,
        PERMISSION_DENIED_DO_NOT_ASK_AGAIN,
        GOOGLE_PLAY_SERVICES_ERROR,
        LOCATION_SETTINGS_ERROR,
        NO_LOCATION,
        FETCH_ZIPCODE_ERROR,
        RED_STATE;

        companion object {
            /**
             * Only called with non-GRANTED results; GRANTED would fall into the else branch and
             * also become PERMISSION_DENIED.
             */
            fun fromPermissionResult(result: PermissionResult) = when (result) {
                PermissionResult.DENIED_DO_NOT_ASK_AGAIN -> PERMISSION_DENIED_DO_NOT_ASK_AGAIN
                else -> PERMISSION_DENIED
            }
        }
    }

    companion object {
        /**
         * Fine and coarse location are requested together in one prompt.
         */
        val LOCATION_PERMISSIONS = listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

        /**
         * Asks for high-accuracy fixes about every 1000 ms, no faster than every 500 ms, and only
         * after at least 1 metre of movement. It is created once and shared by every implementer.
         */
        val locationRequest by lazy {
            LocationRequest.create().apply {
                setInterval(1000L)
                setFastestInterval(500L)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setSmallestDisplacement(1f)
            }
        }

        /**
         * Built from locationRequest, so the settings check tests the same request the updates
         * use.
         */
        val locationSettingsRequest by lazy {
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        }

        private val googlePlay by lazy {
            GoogleApiAvailability.getInstance()
        }

        /**
         * Pending permission prompts keyed by request code, resumed by onPermissionsResult. All
         * four maps live in the companion, so they are shared by every implementer.
         */
        private val permissionRequests = mutableMapOf<Int, CancellableContinuation<PermissionResult>>()
        /**
         * Pending rationale dialogs, resumed by onDialogResult; entries stay in the map after
         * resuming.
         */
        private val rationaleRequests = mutableMapOf<Int, CancellableContinuation<Unit>>()
        /**
         * Pending Play Services resolution dialogs, resumed by onLocationSettingResult or by the
         * dialog's cancel listener.
         */
        private val googlePlayServicesRequests = mutableMapOf<Int, CancellableContinuation<Boolean>>()
        /**
         * Pending location-settings resolutions, always stored under the fixed code 1000.
         */
        private val locationServiceRequests = mutableMapOf<Int, CancellableContinuation<Boolean>>()
        /**
         * Supplies the request codes for permission, rationale and Play Services prompts; location
         * settings use the fixed code 1000 instead.
         */
        private val permissionRequestCounter = AtomicInteger(0)
    }
}
