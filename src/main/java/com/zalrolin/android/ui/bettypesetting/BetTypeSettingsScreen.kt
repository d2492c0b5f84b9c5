/*
 * Renders the bet-type settings screen from the state held by BetTypeSettingsViewModel. The screen
 * asks the model to initialize once, then on every recomposition shows either the input dialog or
 * the settings list, depending on whether the dialog state is visible.
 * BetTypeSettingsScreenContent holds no state: it draws three rows from BetSettingsUIState and
 * passes clicks back through callbacks. The screen's callbacks default to model methods, so
 * callers can swap them without touching the model.
 */
package com.zalrolin.android.ui.bettypesetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiInputDialog
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.formatWords
import navigation.navigateToBetTypes
import settings.SettingsMenuLink
import settings.SettingsSwitchRow

/**
 * Each callback parameter defaults to a model method, except back, which pops the navigation
 * stack, so passing a lambda replaces the model call entirely.
 */
@Composable
fun BetTypeSettingsScreen(
    model: BetTypeSettingsViewModel = hiltViewModel(),
    navController: NavController,
    onBackClick: () -> Unit = { navController.popBackStack() },
    onFooterClick: () -> Unit = model::onShowDialog,
    onBetAmountEnableChanged: (Boolean) -> Unit = model::onBetAmountEnableClicked,
    onAlertAction: (actionType: AlertDialogState.Companion.AlertDialogActions, value: String) -> Unit = model::onAlertDialogAction,
) {
    // Remembered so the scaffold keeps the same state object across recompositions.
    val scaffoldState = rememberScaffoldState()

    // Runs once when the screen enters composition
    LaunchedEffect(Unit) {
        model.onViewInitialized()
    }

    InsetScreen {
        Scaffold(scaffoldState = scaffoldState, topBar = {
            CdiAppBar(
                title = stringResource(R.string.betting_settings),
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = onBackClick,
            )
        }, content = { paddingValues ->
            if (model.state.alertDialogState.isVisible) {
                // While visible, the dialog replaces the settings list instead of drawing over it.
                // The action callback receives the action type and the entered text as a String.
                CdiInputDialog(
                    state = model.state.alertDialogState, action = onAlertAction
                )
            } else {
                // The scaffold's padding keeps the list clear of the top bar. Tapping the bet type
                // row navigates to the bet types destination.
                BetTypeSettingsScreenContent(
                    modifier = Modifier.padding(paddingValues),
                    betSettingsUIState = model.state,
                    onCancelClick = {
                        navigateToBetTypes(navController)
                    },
                    onBetAmountChange = onBetAmountEnableChanged,
                    onFooterAction = onFooterClick
                )
            }
        })
    }
}

@Composable
fun BetTypeSettingsScreenContent(
    modifier: Modifier,
    betSettingsUIState: BetSettingsUIState,
    onCancelClick: () -> Unit = {},
    onBetAmountChange: (Boolean) -> Unit = {},
    onFooterAction: () -> Unit = {},
) {
    // Padding is applied twice, so the bottom edge gets 16dp plus 16dp, 32dp in all, while the
    // other sides get 16dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .padding(bottom = 16.dp)
            .semantics {
                // Marks the column as a traversal group, so accessibility services read its rows
                // as one unit, in order.
                isTraversalGroup = true
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Test tags come from string resources, so UI tests can look the rows up by the same ids.
        val betTypeViewSettingId = stringResource(R.string.bet_type_view_setting_id)
        val betTypeEnabledId = stringResource(R.string.bet_type_enabled_id)
        val betAmountViewSettingId = stringResource(R.string.bet_amount_view_setting_id)

        // With no bet type selected, the row shows the no-data string instead of a name.
        SettingsMenuLink(
            modifier = Modifier
                .testTag(betTypeViewSettingId)
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp),
            title = stringResource(R.string.bet_type),
            value = betSettingsUIState.betType?.displayName ?: stringResource(
                R.string.nodata
            ),
            onClick = onCancelClick,
        )

        // The switch is enabled only once a bet type is selected. The description formats the
        // type's code and inserts an empty string when there is none. The switch ignores the value
        // passed to onToggle and negates the state it holds.
        SettingsSwitchRow(
            modifier = Modifier
                .testTag(betTypeEnabledId)
                .padding(top = 10.dp),
            title = stringResource(R.string.enable_default_bet_amount),
            description = stringResource(
                R.string.update_this_for_every_bet_type_default_bet_amount_desc,
                betSettingsUIState.betType?.typeCode?.formatWords() ?: String.empty()
            ),
            switchChecked = betSettingsUIState.betAmountEnabled,
            onToggle = { _ ->
                // The switch always flips the current state
                onBetAmountChange(!betSettingsUIState.betAmountEnabled)
            },
            enabled = betSettingsUIState.isBetTypeSelected(),
        )

        // The amount row is enabled only when isBetAmountEnabled() is true. It shows an empty
        // value when no default amount is set. With the default callbacks, tapping it calls
        // model::onShowDialog, which opens the input dialog.
        SettingsMenuLink(
            modifier = Modifier
                .testTag(betAmountViewSettingId)
                .padding(horizontal = 20.dp)
                .padding(top = 15.dp),
            title = stringResource(R.string.default_bet_amount),
            value = betSettingsUIState.defaultBetAmount?.formatCurrency()
                ?: String.empty(),
            onClick = onFooterAction,
            enabled = betSettingsUIState.isBetAmountEnabled(),
        )
    }
}
