/*
 * Shows the notification prompt screen in a dialog fragment and reports its outcome. The screen's
 * dismiss action marks the enable button as clicked in the view model. When the dialog is
 * dismissed on Android 13 or later, the fragment reads the POST_NOTIFICATIONS permission so the
 * view model can log the result. It then calls onCloseCallback.
 */
package com.zalrolin.android.features

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.zalrolin.android.utilities.hasPermission
import dagger.hilt.android.AndroidEntryPoint
import notificationprompt.NotificationPromptScreen
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class NotificationPromptDialogFragment : Hilt_NotificationPromptDialogFragment() {
    companion object {
        val TAG: String = NotificationPromptDialogFragment::class.java.simpleName
    }

    var onCloseCallback: (Boolean) -> Unit = {}

    private val viewModel by viewModels<NotificationPromptViewModel>()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            NotificationPromptScreen(
                viewModel = viewModel,
                onDismiss = {
                    viewModel.onEnableButtonClicked()
                },
                onPermissionResult = onCloseCallback,
            )
        }
    }

    /**
     * The permission check only runs on TIRAMISU and above, so earlier versions log no prompt
     * outcome.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission =
                requireContext().hasPermission(Manifest.permission.POST_NOTIFICATIONS)
            viewModel.onDialogDismissed(hasPermission)
        }
        // Called with false on every dismissal, at any API level.
        onCloseCallback(false)
        super.onDismiss(dialog)
    }
}
