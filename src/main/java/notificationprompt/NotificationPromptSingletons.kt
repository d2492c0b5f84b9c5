/*
 * Keeps the prompt's composable lambdas as vals on an object, so each is created once and the same
 * instance reaches the screen on every recomposition. topContent and descriptionContent fill
 * CdiInfoView slots and run in ColumnScope; previewContent renders the Boolean overload of
 * NotificationPromptScreen.
 */
package notificationprompt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.AffiliatePushNotificationIcon
import com.zalrolin.android.ui.common.BrandLogo

/**
 * Composable lambdas shared by the notification prompt screen.
 */
object NotificationPromptSingletons {

    /**
     * Centers the logo and push icon, separated by 45dp and followed by 30dp before the
     * description.
     */
    val topContent: @Composable ColumnScope.() -> Unit = {
        Column(
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo is 200dp wide with height following its content, tinted with the theme
            // onSurface color.
            BrandLogo(
                    Modifier
                            .width(200.dp)
                            .wrapContentHeight(),
                    ColorFilter.tint(MaterialTheme.colors.onSurface)
            )
            Spacer(modifier = Modifier.height(45.dp))
            AffiliatePushNotificationIcon()
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

    /**
     * The string is resolved inside the lambda because stringResource must run during composition.
     */
    val descriptionContent: @Composable ColumnScope.() -> Unit = {
        val cdiPermissionExplanationA = stringResource(R.string.cdi_permission_explanation_a_res_2132018396)
        DescriptionContent(cdiPermissionExplanationA)
    }

    /**
     * The positional true binds launchDialog of the Boolean overload, so on API 33 and above the
     * permission request is placed with its flag set; both callbacks keep their no-op defaults.
     */
    val previewContent: @Composable () -> Unit = {
        NotificationPromptScreen(true)
    }
}
