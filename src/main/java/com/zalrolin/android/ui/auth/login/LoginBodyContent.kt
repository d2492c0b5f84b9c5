/*
 * Picks the one screen to draw in the scaffold's content area, based on the login UI state and the
 * location-prohibited sheet. The checks run in a fixed order: the MFA loading spinner first, then
 * the location-prohibited content, then the MFA entry screen, then the MFA tooltip, and otherwise
 * the login form. The class keeps no state of its own. It only passes the given state, dialog
 * states and callbacks on to whichever screen wins.
 */
package com.zalrolin.android.ui.auth.login

import auth.login.IconSectionState
import auth.login.LocationProhibitedState
import auth.login.LoginUiState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.mfa.MultiFactorAuthenticationContent
import com.zalrolin.android.ui.mfa.MultiFactorAuthenticationToolTip

internal class LoginBodyContent(
    private val state: LoginUiState,
    private val bottomSheet: LocationProhibitedState,
    private val iconSection: IconSectionState,
    private val mfaDialog: AlertDialogState,
    private val onBackPressed: () -> Unit,
    private val onAlertAction: (AlertDialogActions, String) -> Unit,
    private val onMfaRememberMeChecked: (Boolean) -> Unit,
    private val alertDialog: AlertDialogState,
    private val navController: NavController,
    private val onTermsConditionsChecked: (Boolean) -> Unit,
    private val onRememberUsernameChecked: (Boolean) -> Unit,
    private val onPasswordRememberChecked: (Boolean) -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onLockedAccountAction: (AlertDialogActions, String) -> Unit
) {

    @Composable
    operator fun invoke(paddings: PaddingValues) {
        run {
            // The order of the branches sets the priority: while isMFALoading is true, the spinner
            // replaces everything else, even if the sheet is visible or an MFA flag is set, and it
            // gets no padding.
            if (state.isMFALoading) {
                CircularLoadingSpinner()
            } else if (bottomSheet.isVisible) {
                LocationProhibitedContent(
                    Modifier.padding(paddings),
                    bottomSheet,
                    iconSection.onLocationAction
                )
            } else if (state.showMFAScreen) {
                // Uses mfaDialog and onAlertAction, while the login form below gets alertDialog
                // and onLockedAccountAction, so the two screens keep separate dialog states.
                MultiFactorAuthenticationContent(
                    Modifier.padding(paddings),
                    state,
                    mfaDialog,
                    iconSection.onMfaSubmitClick,
                    onBackPressed,
                    iconSection.onMfaToolTipClick,
                    onAlertAction,
                    iconSection.onMfaHelpClick,
                    iconSection.onMfaCancelClick,
                    onMfaRememberMeChecked
                )
            } else if (state.showMFAToolTipScreen) {
                // Reached only when showMFAScreen is false, so if both MFA flags are set the entry
                // screen wins over the tooltip.
                MultiFactorAuthenticationToolTip(
                    Modifier.padding(paddings),
                    iconSection.onMfaToolTipClick,
                    iconSection.onMfaToolTipBackClick
                )
            } else {
                // The fallback when no other flag applies.
                LoginScreenContent(
                    Modifier.padding(paddings),
                    state,
                    alertDialog,
                    iconSection,
                    navController,
                    onTermsConditionsChecked,
                    onRememberUsernameChecked,
                    onPasswordRememberChecked,
                    onSecondaryAction,
                    onLockedAccountAction
                )
            }
        }
    }

}
