/*
 * Renders the notification permission prompt: an info view with logo, explanatory text and two
 * full-width buttons stacked at the bottom. The view-model overload reads only
 * launchPermissionDialog and forwards it to the Boolean overload, which does the layout. On API 33
 * and above that overload also places CdiPermissionRequest with the flag and the result callback.
 * The primary button calls onDismiss, while the secondary one reports false through
 * onPermissionResult, so callers get the same callback from the permission request and from
 * declining on this screen.
 */
package notificationprompt

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.features.NotificationPromptViewModel
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiPermissionRequest
import com.zalrolin.android.ui.common.InsetScreen
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import app.ui.components.outlinedCdiButtonColors
import java.util.Locale

/**
 * Notification prompt screen
 * shown when prompting the user for permission to send them notifications
 *
 * @see CdiInfoView
 */
@Composable
fun NotificationPromptScreen(
        viewModel: NotificationPromptViewModel,
        onDismiss: () -> Unit = {},
        onPermissionResult: (Boolean) -> Unit = { granted: Boolean -> }
) = NotificationPromptScreen(
        launchDialog = viewModel.launchPermissionDialog,
        onDismiss = onDismiss,
        onPermissionResult = onPermissionResult
)

/**
 * Below API 33 launchDialog is ignored, and onPermissionResult is reached only through the
 * secondary button, always with false.
 */
@Composable
fun NotificationPromptScreen(
        launchDialog: Boolean,
        onDismiss: () -> Unit = {},
        onPermissionResult: (Boolean) -> Unit = { granted: Boolean -> }
) = InsetScreen {
    // The notification permission only has to be requested at runtime from API 33 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS exists only from API 33, so the request must stay inside the version
        // check; it shares onPermissionResult with the secondary button.
        CdiPermissionRequest(
                request = Manifest.permission.POST_NOTIFICATIONS,
                launchDialog = launchDialog,
                onPermissionResult = onPermissionResult
        )
    }

    // Header and description slots take the lambdas held by NotificationPromptSingletons; the view
    // gets both the cdi_permission_explanation_a string and descriptionContent, which renders
    // cdi_permission_explanation_a_res_2132018396 through DescriptionContent.
    CdiInfoView(
            modifier = Modifier.fillMaxSize(),
            logoColor = MaterialTheme.colors.background,
            logoSize = 40.dp,
            topContent = NotificationPromptSingletons.topContent,
            description = stringResource(R.string.cdi_permission_explanation_a),
            descriptionContent = NotificationPromptSingletons.descriptionContent,
            bottomContent = {
                BottomContent(
                        onPrimary = onDismiss,
                        onSecondary = {
                            onPermissionResult(false)
                        }
                )
            }
    )
}

/**
 * Both callbacks default to no-ops, so an omitted one leaves its button doing nothing.
 */
@Composable
private fun BottomContent(
        onPrimary: () -> Unit = {},
        onSecondary: () -> Unit = {}
) {

    // Filling the height with Arrangement.Bottom pushes the buttons to the bottom of whatever
    // space the bottomContent slot gives.
    Column(
            Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            Arrangement.Bottom
    ) {
        val okLabel1: String = stringResource(
                id = com.zalrolin.android.R.string.ok_res_2132017523
        )
        // Labels are uppercased with Locale.ROOT, so casing does not follow the device locale (a
        // Turkish locale, for example, would otherwise map i to a dotted capital).
        CdiButton(
                modifier = Modifier
                        .fillMaxWidth(),
                text = okLabel1
                        .uppercase(
                        locale = Locale.ROOT
                ),
                onClick = onPrimary
        )
        // 8dp gap between the primary and outlined buttons.
        Spacer(modifier = Modifier.height(8.dp))
        // Outlined colors are built from the theme primary color through the
        // outlinedCdiButtonColors extension on ButtonDefaults.
        CdiOutlinedButton(
                modifier = Modifier
                        .fillMaxWidth(),
                text = stringResource(
                        id = com.zalrolin.android.R.string.notnow_res_2132018142
                )
                        .uppercase(
                                locale = Locale.ROOT
                        ),
                onClick = onSecondary,
                colors = ButtonDefaults.outlinedCdiButtonColors(MaterialTheme.colors.primary)
        )
        // 20dp margin below the last button.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Internal so NotificationPromptSingletons can call it; shows centered text followed by a fixed
 * 45dp gap.
 */
@Composable
internal fun DescriptionContent(
        text: String
) {
    Text(
            text = text,
            textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(45.dp))
}
