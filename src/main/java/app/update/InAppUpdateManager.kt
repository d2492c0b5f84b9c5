/*
 * Decides whether and how to run an in-app update through the Play Core update manager, starts the
 * flow, and reacts to its outcome. checkForUpdate and checkForInProgressUpdate both fetch
 * AppUpdateInfo and pass it to determineUpdateType. A non-null type goes to
 * startUpdateFlowForResult, which launches the flow on the hosting activity with a request code
 * for that type. The activity's result comes back through onActivityResult, where a failed
 * immediate update closes the app. The instance also listens for install states from construction
 * until unregisterListener, so a finished background download shows a restart snackbar.
 */
package app.update

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalrolin.android.BuildConfig
import com.zalrolin.android.R
import com.zalrolin.android.ZalrolinApp
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.utilities.daysSince
import com.zalrolin.android.utilities.exitApp
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

private const val UPDATES_TAG = "APP_UPDATES"
/**
 * These codes tag the flow started by startUpdateFlowForResult so onActivityResult can tell an
 * immediate result from a flexible one; both sides must use the same pair.
 */
internal const val IMMEDIATE_UPDATE_REQUEST_CODE = 4000
internal const val FLEXIBLE_UPDATE_REQUEST_CODE = 4001

class InAppUpdateManager(
    private val context: Context,
    private val eventManager: EventManager
): InstallStateUpdatedListener {

    companion object {
        /**
         * Debug-level logging under one tag, so all update decisions can be filtered together.
         */
        fun log(message: String) {
            Log.d(UPDATES_TAG, message)
        }
    }

    /**
     * availableVersion is set whenever an update type was chosen, even when the flow failed to
     * start; updateFlowSuccess is true only when the flow was launched.
     */
    data class CheckForUpdateResult(
        val availableVersion: Int?,
        val updateFlowSuccess: Boolean
    )

    private val updateManager = AppUpdateManagerFactory.create(context)
    /**
     * Null when the application context is not the app's own application class;
     * determineUpdateType then treats the remote minimum version as absent.
     */
    private val firebaseConfig = (context.applicationContext as? ZalrolinApp)?.firebaseConfig

    init {
        log("Update class created. Registering status listener.")
        // Registration happens at construction, so the instance receives install states until
        // unregisterListener is called.
        updateManager.registerListener(this)
    }

    /**
     * The context must be an AppCompatActivity for update flows and the snackbar; this getter
     * casts it on every use.
     */
    private val activity get() = context as AppCompatActivity
    private val isInAppUpdateEnabled get() = FeatureToggles.IN_APP_UPDATES.enabled

    private fun exitApp() {
        context.exitApp()
    }

    override fun onStateUpdate(state: InstallState) {
        log("Listener got a new update state: ${state.installStatus()}.")

        if (isInAppUpdateEnabled) {
            // A flexible update downloads in the background; once it reports DOWNLOADED, the user
            // is offered the restart action.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                log("Prompting user to install.")
                showInstallSnackbar()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (!isInAppUpdateEnabled) {
            return
        }

        // Handle failures
        if (resultCode == Activity.RESULT_OK) {
            return
        }

        // Only the two update request codes are handled, and any other code falls through. A
        // failed or cancelled immediate update closes the app. A flexible one is only reported,
        // and the user keeps the current version.
        when (requestCode) {
            IMMEDIATE_UPDATE_REQUEST_CODE -> {
                reportUpdateFailure(resultCode, "IMMEDIATE")
                exitApp()
            }
            FLEXIBLE_UPDATE_REQUEST_CODE -> {
                reportUpdateFailure(resultCode, "FLEXIBLE")
            }
        }
    }

    /**
     * Detaches the listener registered in init; after this, DOWNLOADED states no longer show the
     * snackbar.
     */
    fun unregisterListener() {
        updateManager.unregisterListener(this)
    }

    private fun completeUpdate(view: View) {
        // Asks the update manager to install the downloaded flexible update, which restarts the
        // app.
        updateManager.completeUpdate()
    }

    /**
     * Check for downloaded in-progress update and prompt the user to restart/install them.
     */
    fun checkForInProgressUpdate() {
        if (!isInAppUpdateEnabled) {
            return
        }

        log("Checking for an in progress update...")
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            val updateType = determineUpdateType(appUpdateInfo, null, null)
            if (updateType == AppUpdateType.IMMEDIATE) {
                log("Found an in progress update, starting update flow for update type: $updateType.")
                try {
                    startUpdateFlowForResult(appUpdateInfo, updateType)
                } catch (e: IntentSender.SendIntentException) {
                    log("failed to start immediate update flow, closing the app.")
                    // Close the app rather than continue without the update.
                    eventManager.logException(e, LoggableExceptionTypes.UPDATES)
                    exitApp()
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                log("Found a downloaded update, prompting the user to install.")
                showInstallSnackbar()
            } else {
                log("No in progress update found. InstallStatus: ${appUpdateInfo.installStatus()}")
            }
        }
    }

    /**
     * Check for an available update and start the update flow if one applies.
     *
     * @return            The available version code and whether the update flow was started;
     *                    the version is null if there is no available update.
     */
    suspend fun checkForUpdate(lastVersionChecked: Int, lastTimePrompted: Date?): CheckForUpdateResult =
        suspendCancellableCoroutine { continuation ->
            if (isInAppUpdateEnabled) {
                log("Checking for an available update...")
                // The coroutine suspends until the success or failure listener resumes it. A
                // failed lookup is turned into an empty result rather than an exception.
                updateManager.appUpdateInfo
                    .addOnSuccessListener { appUpdateInfo ->
                        val updateType = determineUpdateType(appUpdateInfo, lastVersionChecked, lastTimePrompted)
                        // Example: when the type is FLEXIBLE and the flow starts, the result
                        // carries the available code with updateFlowSuccess true. If launching
                        // throws, the code is still reported, with false. With no type, the
                        // version is null and the flag is false.
                        val result = if (updateType != null) {
                            log("Update found, starting update flow for update type: $updateType.")
                            try {
                                startUpdateFlowForResult(appUpdateInfo, updateType)
                                CheckForUpdateResult(
                                    availableVersion = appUpdateInfo.availableVersionCode(),
                                    updateFlowSuccess = true
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                eventManager.logException(e, LoggableExceptionTypes.UPDATES)
                                CheckForUpdateResult(
                                    availableVersion = appUpdateInfo.availableVersionCode(),
                                    updateFlowSuccess = false
                                )
                            }
                        } else {
                            CheckForUpdateResult(
                                availableVersion = null,
                                updateFlowSuccess = false
                            )
                        }

                        if (result.availableVersion == null) {
                            log("No update found.")
                        }

                        // Resuming here ends the suspension, and checkForUpdate returns this value
                        // to its caller.
                        continuation.resume(result)
                    }
                    .addOnFailureListener(UpdateFailureListener(continuation))
            } else {
                // With the toggle off, the call returns at once without querying the update
                // manager.
                continuation.resume(CheckForUpdateResult(null, false))
            }
        }

    private fun determineUpdateType(
        appUpdateInfo: AppUpdateInfo,
        lastVersionChecked: Int?,
        lastTimePrompted: Date?
    ): Int? {
        // High priority updates, or a remote minimum version above the installed one that the
        // available version satisfies, are immediate. A new version, or the same version a week
        // after the last prompt, is flexible.
        val availability = appUpdateInfo.updateAvailability()
        // A missing prompt time counts as Int.MAX_VALUE days, so it always passes the seven-day
        // check.
        val daysSinceLastPrompt = lastTimePrompted?.daysSince() ?: Int.MAX_VALUE
        // Without remote config, the minimum is Int.MAX_VALUE, which lies outside the range tested
        // below for any smaller available code, so the remote-minimum rule does not fire.
        val minVersionCode = firebaseConfig?.getLong("min_play_store_version_code")?.toInt() ?: Int.MAX_VALUE
        // Other availability states fall back to the installed code. It only shows up in the log,
        // because the first branch below returns null for them.
        val availableVersionCode = when (availability) {
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> appUpdateInfo.availableVersionCode()
            UpdateAvailability.UPDATE_AVAILABLE -> appUpdateInfo.availableVersionCode()
            else -> BuildConfig.VERSION_CODE
        }

        log("Calculating update type. " +
                "availability: $availability, " +
                "daysSinceLastPrompt: $daysSinceLastPrompt, " +
                "availableVersionCode: $availableVersionCode, " +
                "minVersionCode: $minVersionCode, " +
                "installedVersionCode: ${BuildConfig.VERSION_CODE}..."
        )

        // Branches are checked in order. Example with installed 100 and available 105: priority 4
        // gives IMMEDIATE. Otherwise, a minimum of 103 lies in 101..105 and gives IMMEDIATE, while
        // a minimum of 110 does not. Then a last checked version of 104 gives FLEXIBLE, and 105
        // gives FLEXIBLE only at 7 or more days since the last prompt, or null at 3.
        return when {
            availability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS &&
                availability != UpdateAvailability.UPDATE_AVAILABLE -> null
            // Priority is tested before the version comparison, so a priority of 4 or more yields
            // IMMEDIATE even when the installed code is higher than the available one.
            appUpdateInfo.updatePriority() >= 4 -> AppUpdateType.IMMEDIATE
            BuildConfig.VERSION_CODE > availableVersionCode -> null
            // The lower bound of installed plus one means a minimum the installed version already
            // meets never forces an immediate update. The upper bound means the available version
            // must satisfy the minimum.
            minVersionCode in (BuildConfig.VERSION_CODE + 1)..availableVersionCode -> AppUpdateType.IMMEDIATE
            // A null lastVersionChecked, as passed by checkForInProgressUpdate, always differs and
            // yields FLEXIBLE.
            lastVersionChecked != availableVersionCode -> AppUpdateType.FLEXIBLE
            daysSinceLastPrompt >= 7 -> AppUpdateType.FLEXIBLE
            else -> null
        }.also {
            log("Update type is: $it")
        }
    }

    /**
     * Start the update flow with the request code that matches the update type.
     *
     * @param appUpdateInfo the appUpdateInfo for the update available to the user
     * @param updateType    the update type to start
     * @throws IntentSender.SendIntentException if the update flow could not be started
     */
    @Throws(IntentSender.SendIntentException::class)
    private fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    ) {
        log("Starting update flow for result. UpdateType: $updateType")
        // Must match the constants that onActivityResult switches on.
        val requestCode =
            if (updateType == AppUpdateType.IMMEDIATE) {
                IMMEDIATE_UPDATE_REQUEST_CODE
            } else {
                FLEXIBLE_UPDATE_REQUEST_CODE
            }

        val started = updateManager.startUpdateFlowForResult(
            appUpdateInfo, updateType,
            activity, requestCode
        )
        // The library reports a refused start as false; turning that into SendIntentException lets
        // both callers handle every launch failure in one catch.
        if (!started) {
            throw IntentSender.SendIntentException("Update flow not started for update type: $updateType")
        }
    }

    private fun reportUpdateFailure(resultCode: Int, updateType: String) {
        Log.w("APP_UPDATE", "App update failed. Result Code: $resultCode")
        // A user cancel is logged as an analytics event, while any other non-OK code is logged as
        // an exception carrying the result code and update type.
        if (resultCode == Activity.RESULT_CANCELED) {
            eventManager.logEvent(AnalyticsEvent.InAppUpdateCanceled())
        } else {
            eventManager.logException(Exception("In-App Update Failed"), LoggableExceptionTypes.UPDATES, mapOf(
                "resultCode" to resultCode,
                "updateType" to updateType
            ))
        }
    }

    /**
     * Displays the snackbar notification and call to action.
     */
    private fun showInstallSnackbar() {
        // The snackbar attaches to the activity's root content view and, being indefinite, stays
        // on screen with no timeout until its action is taken or it is dismissed.
        val view = activity.findViewById<View>(android.R.id.content)
        Snackbar.make(
            view,
            "Update is ready to install.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(R.string.in_app_update_restart_button) {
                completeUpdate(it)
            }
            show()
        }
    }

    /**
     * Turns a failed AppUpdateInfo lookup into the same empty result as no update, so the
     * suspended checkForUpdate still resumes.
     */
    private class UpdateFailureListener(private val continuation: CancellableContinuation<CheckForUpdateResult>) : OnFailureListener {
        override fun onFailure(e: Exception) {
            // Don't propagate the failure; report that no update was found.
            continuation.resume(CheckForUpdateResult(null, false))
        }
    }
}
