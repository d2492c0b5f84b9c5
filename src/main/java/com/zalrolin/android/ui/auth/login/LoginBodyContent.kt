package com.zalrolin.android.ui.auth.login

import auth.login.BottomSheetVisibility
import auth.login.IconSectionState
import auth.login.LoginUiState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.mfa.multiFactorAuthenticationContent
import com.zalrolin.android.ui.mfa.multiFactorAuthenticationToolTip

internal class LoginBodyContent(
    private val state: LoginUiState,
    private val bottomSheet: BottomSheetVisibility,
    private val iconSection: IconSectionState,
    private val mfaDialog: AlertDialogState,
    private val onBackPressed: () -> Unit,
    private val onAlertAction: (AlertDialogActions, String?) -> Unit,
    private val onMfaRememberMeChecked: (Boolean) -> Unit,
    private val alertDialog: AlertDialogState,
    private val navController: NavController,
    private val onTermsConditionsChecked: (Boolean) -> Unit,
    private val onRememberUsernameChecked: (Boolean) -> Unit,
    private val onPasswordRememberChecked: (Boolean) -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onLockedAccountAction: (AlertDialogActions, String?) -> Unit
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(paddings: PaddingValues, composer: Composer, changed: Int) {
        var changed = changed
        // The padding's change bits are filled in from the composer when the caller left them
        // unknown.
        if ((changed and 6) == 0) {
            changed =
                changed or if (composer.changed(paddings)) 0x00000004 else 0x00000002
        }
        // If the padding is unchanged and the composer is skipping, the whole body is left as it
        // was.
        if ((changed and 0x00000013) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1730122719,
                    changed, -1,
                    "com.zalrolin.android.ui.auth.login.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:250)"
                )
            }
            // The first matching branch wins: spinner, then location prohibited, then MFA, then
            // the MFA tooltip, then the login form. A pending MFA load hides everything else, even
            // a visible location sheet.
            if (state.isMFALoading) {
                // Each branch has its own fixed group key so that Compose can swap branches
                // without mixing their remembered state.
                composer.startReplaceGroup(-1681613386)
                CircularLoadingSpinner(0L, composer, 0, 0x00000001)
                composer.endReplaceGroup()
            } else if (bottomSheet.isVisible) {
                composer.startReplaceGroup(-1681610665)
                LocationProhibitedContent(
                    Modifier.padding(paddings),
                    bottomSheet,
                    iconSection.onLocationAction,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else if (state.showMFAScreen) {
                composer.startReplaceGroup(-590012596)
                multiFactorAuthenticationContent(
                    Modifier.padding(paddings),
                    state,
                    mfaDialog,
                    iconSection.onMfaSubmitClick,
                    onBackPressed,
                    iconSection.onMfaToolTipClick,
                    onAlertAction,
                    iconSection.onMfaHelpClick,
                    iconSection.onMfaCancelClick,
                    onMfaRememberMeChecked,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else if (state.showMFAToolTipScreen) {
                composer.startReplaceGroup(-589217849)
                multiFactorAuthenticationToolTip(
                    Modifier.padding(paddings),
                    iconSection.onMfaToolTipClick,
                    iconSection.onMfaToolTipBackClick,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-588863922)
                // The login form is the fallback when no other screen flag is set.
                showLoginScreenContent(
                    Modifier.padding(paddings),
                    state,
                    alertDialog,
                    iconSection,
                    navController,
                    onTermsConditionsChecked,
                    onRememberUsernameChecked,
                    onPasswordRememberChecked,
                    onSecondaryAction,
                    onLockedAccountAction,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
