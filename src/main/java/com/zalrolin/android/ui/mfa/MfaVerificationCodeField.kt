/*
 * Composable function object that shows the validated input icon for the verification code held in
 * the given MFA UI state.
 */
package com.zalrolin.android.ui.mfa

import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.forms.validatedInputIcon
import uistate.MFAUiState

private class MfaVerificationCodeField(
    private val state: MFAUiState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        validatedInputIcon(state = state.verificationCode)
    }
}
