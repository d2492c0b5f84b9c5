package com.zalrolin.android.utilities.endoflife

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.BaseDialogFragment
import com.zalrolin.android.components.dialogs.MessageDialogFragment
import com.zalrolin.android.data.models.AppEndOfLifeConfig
import com.zalrolin.android.utilities.daysSince
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.findActivity
import com.zalrolin.android.utilities.putPassbackExtra
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * This interface provides the utility of checking if the version of the application currently in use
 * is eligible for use or not.  If it is not, and not official end of life yet, it will warn the user.
 * When it renders the feature unusable, the user will then receive the standard end of life dialog
 * and the feature will "disable" the app.  This is driven by the firebase configuration.
 */
interface AppEndOfLife : BaseDialogFragment.OnDialogResultListener {

    val appEndOfLifeManager: AppEndOfLifeManager
    val activityContext: Context

    companion object {
        private val TAG = javaClass.simpleName
        private var dialog: MessageDialogFragment? = null
        private var continuation: Continuation<Unit>? = null
    }

    /**
     * Checks the end of life config and runs the flow matching its state.
     */
    suspend fun checkEndOfLife() {
        // A null config means no end of life is stored, and the check returns without showing
        // anything.
        appEndOfLifeManager.checkEndOfLife()?.also { config ->
            when (AppEndOfLifeStates.parse(appState = config.appState)) {
                AppEndOfLifeStates.NORMAL -> onNormal()
                AppEndOfLifeStates.WARNING -> executeWarningFlow(config)
                AppEndOfLifeStates.DISABLE -> showDisableDialog(config)
            }
        }
    }

    /**
     * Clears the application and calls exit.
     * Saves time from always having to do this pair together or extract it.
     */
    private fun exitApp() {
        // Finishing the task first removes it from recents before the process is killed by
        // System.exit.
        activityContext.findActivity()?.finishAndRemoveTask()
        System.exit(0)
    }

    /**
     * Show a modal dialog with no option to exit requiring the user to navigate to their store.  Once redirected
     * return result exits the app to prevent the app from being used.
     */
    private suspend fun showDisableDialog(config: AppEndOfLifeConfig) {
        showDialog(
            requestCode = 4003,
            message = buildMessage(config),
            // dialog title string resource
            title = activityContext.getString(2132017528),
            buttonTextRes = R.string.go_to_store,
            buttonText = getDialogButtonText(config = config),
            link = config.link
        )
    }

    private fun onNormal() {
        /* Nothing To Do Here */
    }

    /**
     * Show a notification dialog that notifies the user to upgrade.  Clicking the OK will open the URL for
     * their store and placing this flow in it's original state.
     * If the dialog is canceled it will simply dismiss.  Shown under constraints provided by the config.
     * Under some use cases the URL can be blank.  If so, navigation is not needed and the dialog should show
     * just an OK button to simply dismiss the dialog.
     */
    private suspend fun executeWarningFlow(config: AppEndOfLifeConfig) {
        appEndOfLifeManager.getLastWarningDate()
            ?.let { lastWarning ->
                val days = lastWarning.daysSince()
                // A stored warning date suppresses the dialog until more than warningFrequency
                // days have passed; with no stored date the warning always shows. With a frequency
                // of 3, a warning 3 days old returns, one 4 days old shows again.
                if (days > config.warningFrequency) return@let else return
            }
        showDialog(
            requestCode = 4002,
            message = buildMessage(config),
            // dialog title string resource
            title = activityContext.getString(2132017528),
            buttonTextRes = R.string.ok,
            buttonText = getDialogButtonText(config),
            link = config.link
        )
        // The date is saved only after showDialog resumes, which happens once the user answers the
        // dialog, so an unanswered warning is not counted as shown.
        appEndOfLifeManager.saveLastWarningDate(Date())

    }

    /**
     * Checks if the button text set on the config meets all the criteria to show or not.
     */
    private fun getDialogButtonText(config: AppEndOfLifeConfig): String? {
        // A custom button is only offered when both a link and text are configured; otherwise null
        // makes showDialog fall back to the single default button.
        return when {
            /*
                We need a URL and Text, otherwise they could not do anything anyway.  Or there was a configuration
                error.
            */
            config.link.isEmpty() || config.buttonText.isEmpty() -> null
            else -> config.buttonText
        }
    }

    /**
     * Builds the dialog message, using the disable or the warning template depending on the app state.
     */
    private fun buildMessage(config: AppEndOfLifeConfig): String {
        // A non-empty config message is put on its own line inside the template; an empty one adds
        // nothing.
        val message = if (config.message.isEmpty()) String.empty() else "\n${config.message}"
        // Only the exact string "DISABLE" picks the disable template; any other state, including
        // unknown ones, uses the warning text.
        return when (config.appState) {
            "DISABLE" -> activityContext.getString(R.string.app_eol_disable, message)
            else -> activityContext.getString(R.string.app_eol_warning, message)
        }
    }

    /**
     * On result from the dialogs shown we want to react in accordingly
     * depending on the nature of the dialog.  This is executed on a parent
     * activity so all activities using this will react accordingly.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4002 -> {
                handleDialogResult(AppEndOfLifeStates.WARNING, resultCode, data)
            }

            4003 -> {
                handleDialogResult(AppEndOfLifeStates.DISABLE, resultCode, data)
            }
        }
    }

    /**
     * Handles the result of the dialog response by detecting what dialog was shown and what
     * the user response is.  Handles the intent accordingly.
     */
    private fun handleDialogResult(state: AppEndOfLifeStates, resultCode: Int, intent: Intent?) {
        // The link comes back as the dialog's passback extra, not from the config, so it is only
        // present when the dialog was built with a url.
        val link = intent?.let { MessageDialogFragment.getPassbackExtra(it) }
        when (state) {
            AppEndOfLifeStates.NORMAL -> {
                /* Nothing To Do Here */
            }
            AppEndOfLifeStates.WARNING -> {
                link?.let {
                    // The warning dialog only opens the store on result code 0 and a non-null
                    // link; other results just dismiss it.
                    if (resultCode == 0) {
                        activityContext.startActivity(Intent().apply { putPassbackExtra(it) })
                    }
                }
            }
            AppEndOfLifeStates.DISABLE -> {
                when (resultCode) {
                    // A result code of 0 with a link opens the store and then exits; with no link
                    // nothing happens here, while any other result code exits straight away.
                    0 -> {
                        link?.let {
                            Intent().apply { putPassbackExtra(it) }
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .also {
                                    ContextCompat.startActivity(activityContext, it, null)
                                }
                            exitApp()
                        }
                    }
                    else -> exitApp()
                }
            }
        }
        // Resumes whichever caller is waiting in showDialog and clears the dialog so the next
        // check can show a new one. Both live in the companion object, so only one end of life
        // dialog exists at a time across all implementers.
        continuation?.resume(Unit)
        dialog = null

    }

    /**
     * Triggers showing of the dialog based on the requestCode,
     * message, title, buttonTextRes, optional buttonText, and optional url.
     * This triggers a custom message dialog with options based on what is provided.  If a custom button
     * text string does not exist the default OK button is used.
     * If the URL that is provided does not exist, navigation is not needed.
     */

    private suspend fun showDialog(
        requestCode: Int,
        message: String,
        title: String,
        @StringRes buttonTextRes: Int,
        buttonText: String?,
        link: String?
    ) {
        // The coroutine resumes only from handleDialogResult. If a dialog is already showing, or
        // the context is not an AppCompatActivity, nothing stores this continuation and the caller
        // stays suspended until cancelled.
        suspendCancellableCoroutine<Unit> { cont ->
            if (dialog == null) {
                val activity = activityContext as? AppCompatActivity

                activity?.also {
                    continuation = cont
                    /* Try and create if possible, otherwise if null method will be used */
                    val dialogCancel =
                        buttonText?.let {
                            MessageDialogFragment.newInstanceWithCancelText(
                                text = message,
                                title = title,
                                okButton = buttonTextRes,
                                cancelButton = buttonText,
                                passBackContent = link
                            )
                        }
                    val dialogOkCancel =
                        if (dialogCancel == null) {
                            /*
                                Without a custom button text only the default button is shown.
                            */
                            MessageDialogFragment.newInstanceWithButtons(
                                text = message,
                                title = title,
                                okButton = buttonTextRes
                            )
                        } else {
                            dialogCancel
                        }
                    dialog = dialogOkCancel
                    dialog?.also {
                        /*
                            We do not want our users dismissing these dialogs randomly in any case, they should
                            always strictly be modal
                        */
                        it.isCancelable = false
                        // The request code is how onDialogResult tells the warning (4002) from
                        // the disable (4003) dialog.
                        it.setRequestCode(requestCode)
                        // isCancelable is false, so the dialog can only be closed through its
                        // buttons.
                        it.show(activity.supportFragmentManager, "app_eol_dialog")
                    }
                }
            }
        }
    }
}
