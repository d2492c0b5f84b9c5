/*
 * Holds ready-made composable lambdas for the login screen as private values of a singleton object
 * and hands some of them out through getter functions. Each lambda is created once, so every
 * caller gets the same instance. The text lambdas load strings from resources and style them from
 * the MaterialTheme typography. Two lambdas build LoginScreenContent from a fixed LoginUiState
 * with a no-op dialog callback. One wraps the locked-account content in a Surface.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.ToggleState
import auth.login.LoginUiState

internal object LoginScreenComposables {

    // Empty content slot for the modal header bar.
    private val modalHeaderBar: @Composable BoxScope.() -> Unit = {}

    /**
     * Fills the full width with 12dp padding on every side and uses the onSurface color, unlike
     * the next two text lambdas, which take the surrounding content color and center their text.
     */
    private val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = 2132017922),
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * LocalContentColor is read at composition time, so the color follows the enclosing Surface or
     * provider rather than a fixed theme color.
     */
    private val secondaryText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = 2132018497),
            color = LocalContentColor.current,
            style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center)
        )
    }

    /**
     * Styled exactly like secondaryText; only the string resource differs.
     */
    private val linkText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = 2132017923),
            color = LocalContentColor.current,
            style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center)
        )
    }

    /**
     * Differs from the next state only in the three biometric toggle flags, so the two render the
     * same form with an enabled login button.
     */
    private val loginScreenPreviewContent: @Composable () -> Unit = {
        LoginScreenContent(
            uiState = LoginUiState(
                biometricToggleState = ToggleState(true, false, true),
                signInButtonState = ButtonState(LocalizedString(2132017463), true, true)
            ),
            onAlertDialogAction = { _, _ -> }
        )
    }

    /**
     * All three toggle flags are false here, and the button state matches the previous lambda.
     */
    private val loginScreenPreviewPlain: @Composable () -> Unit = {
        LoginScreenContent(
            uiState = LoginUiState(
                biometricToggleState = ToggleState(false, false, false),
                signInButtonState = ButtonState(LocalizedString(2132017463), true, true)
            ),
            onAlertDialogAction = { _, _ -> }
        )
    }

    private val loginScreenDefault: @Composable () -> Unit = {
        LockedAccountContent()
    }

    /**
     * Passes loginScreenDefault as the Surface content, so the locked-account content is drawn on
     * the theme's surface color.
     */
    private val bottomButton: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colors.surface,
            content = loginScreenDefault
        )
    }

    /**
     * Returns the stored lambda itself rather than building a new one on each call.
     */
    fun getModalHeaderBar() = modalHeaderBar

    fun getTitleText() = titleText

    fun getSecondaryText() = secondaryText

    fun getLinkText() = linkText

    fun getLoginScreenDefault() = loginScreenDefault
}
