/*
 * PreferencesScreen asks the view model to initialize once, then draws from getState on every
 * recomposition. Each switch row calls its view-model handler with the new value, and every row
 * but the swipe gesture is shown only when its state flag is set. A true launchBetTypesScreen flag
 * makes the screen reset the view model's state and then call onBetTypesClick.
 */
package com.zalrolin.android.ui.account.preferences

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

/**
 * The preferences: a switch for each stored setting the feature toggles show (remember username,
 * biometrics, swipe gesture, shared-bet creation, bet settings) and the MFA row, which opens the
 * MFA set-up through [onMfaClick]. Turning bet settings on opens the bet types through
 * [onBetTypesClick].
 */
@Composable
fun PreferencesScreen(
    viewModel: PreferencesViewModel,
    onBackPressed: () -> Unit = {},
    onMfaClick: () -> Unit = {},
    onBetTypesClick: () -> Unit = {},
) {
    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.initialize() }
    val state = viewModel.getState()
    // Reruns only when the flag changes value; the view model's state is reset before
    // onBetTypesClick is called.
    LaunchedEffect(state.launchBetTypesScreen) {
        if (state.launchBetTypesScreen) {
            viewModel.resetState()
            onBetTypesClick()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.preferences_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            // The bar shows above the rows while loading; the rows stay drawn beneath it.
            if (state.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            if (state.showRememberUsername) {
                PreferenceSwitch(R.string.preferences_remember_username, state.rememberUsername, viewModel::onRememberUsernameSwitchClicked)
            }
            if (state.showBiometricsSwitch) {
                PreferenceSwitch(R.string.preferences_biometrics, state.rememberBiometrics, viewModel::onRememberBiometricsSwitchClicked)
            }
            // The swipe gesture switch has no show flag and is always drawn.
            PreferenceSwitch(R.string.preferences_swipe_gesture, state.rememberSwipeGesture, viewModel::onRememberSwipeGestureClicked)
            if (state.showMelvoTecCreateSwitch) {
                PreferenceSwitch(R.string.preferences_share_creation, state.rememberMelvoTecCreate, viewModel::onMelvoTecCreateSwitchClicked)
            }
            if (state.showBetSettings) {
                // Shows hasBetTypeSetting; its handler gets the toggled value like the others.
                PreferenceSwitch(R.string.bet_settings_title, state.hasBetTypeSetting, viewModel::onBettingTypeClicked)
            }
            if (state.showMFA) {
                // The MFA row is a plain clickable row, not a switch: it only opens the MFA set-up
                // and shows its current status.
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = onMfaClick).padding(horizontal = 20.dp, vertical = 14.dp)
                ) {
                    Text(stringResource(R.string.mfa_preferences_title), Modifier.weight(1f))
                    // A missing MFA status shows as off.
                    Text(stringResource(if (state.mfaUserStatus?.mfaEnabled == true) R.string.preferences_on else R.string.preferences_off))
                }
            }
        }
    }
}

/** A setting's title with its switch; a tap anywhere on the row flips it. */
@Composable
private fun PreferenceSwitch(@StringRes title: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable on the row handles every tap and passes the flipped value to onCheckedChange.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onCheckedChange).padding(horizontal = 20.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(title), Modifier.weight(1f))
        // A null onCheckedChange makes the Switch display-only, so a tap on it is handled once, by
        // the row.
        Switch(checked = checked, onCheckedChange = null)
    }
}
