/*
 * Builds the multi-factor settings screen as a composable function object that receives the
 * surrounding padding. The class keeps no state of its own: it reads alertState and state, and
 * hands every user action to the callbacks supplied when it is created. An alert dialog is
 * composed above the content while alertState reports it is showing. Below a centered header icon
 * and the enable switch, the column shows a passcode row when MFA is enabled and an explanatory
 * message otherwise.
 */
package com.zalrolin.android.ui.mfa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.utilities.maskToPhoneNumber
import settings.SettingsLinkAndSwitchRow
import settings.SettingsSwitchRow
import app.ui.icons.ToolTipIcon
import uistate.MFAUiState

private class MfaPreferences(
    private val alertState: AlertDialogState,
    private val onAlertAction: (AlertDialogState.Companion.AlertDialogActions, String) -> Unit,
    private val state: MFAUiState,
    private val onSwitchChanged: (Boolean) -> Unit,
    private val onMenuClick: () -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The dialog is composed only while isShowing is true, and its button actions go straight
        // to onAlertAction.
        if (alertState.isShowing) {
            CdiAlertDialog(
                alertState = alertState,
                onAlertAction = onAlertAction
            )
        }

        // The caller's padding comes after fillMaxSize, so the content stays inside the insets
        // while the column still fills the whole area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This inner full-width column exists only to center the icon, because the outer
            // column aligns its children to the start.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 20 dp vertical padding is applied inside the 120 dp size, which leaves 120
                // minus 40, or 80 dp, of height for the drawn icon.
                Icon(
                    painter = painterResource(id = 2131231106),
                    contentDescription = stringResource(id = R.string.settings_header),
                    modifier = Modifier
                        .size(120.dp)
                        .padding(vertical = 20.dp),
                    tint = MaterialTheme.colors.j()
                )
            }
            // The switch shows state.isMfaEnabled and reports the requested value through
            // onSwitchChanged, because this class never changes the flag itself.
            SettingsSwitchRow(
                label = stringResource(id = R.string.settings_header),
                isChecked = state.isMfaEnabled,
                onCheckedChange = onSwitchChanged
            )
            // The branch depends on the same flag as the switch, so the lower section changes only
            // when the caller supplies a state with a different value.
            if (state.isMfaEnabled) {
                // The right label is the phone number passed through maskToPhoneNumber, and
                // tapping the link calls onMenuClick.
                SettingsLinkAndSwitchRow(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                    leftLabel = stringResource(id = R.string.mfa_settings_one_time_passcodes_label),
                    rightLabel = state.phoneNumber.maskToPhoneNumber,
                    onLinkClick = onMenuClick
                )
            } else {
                // When MFA is disabled, a tooltip icon and the registration-expired message take
                // the place of the passcode row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    ToolTipIcon(modifier = Modifier.padding(end = 10.dp))
                    Text(
                        text = stringResource(id = R.string.mfa_event_registration_expired)
                    )
                }
            }
        }
    }
}
