/*
 * Holds the bet-type picker's state. onViewInitialized reads the saved default bet type once and
 * marks the matching option as selected. onBetTypeSelected saves the chosen option, logs an
 * analytics event and sets closeScreen so the screen can close.
 */
package com.zalrolin.android.ui.bettypesetting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.store.UserSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BetTypeSelectionViewModel(val userSettings: UserSettings, val eventManager: EventManager):
    ViewModel() {
    var uiState by mutableStateOf(BetTypesUiState())
        private set

    fun showBetTypeSheet() {
        uiState = uiState.copy(
            closeScreen = true
        )
    }

    fun onBetTypeSelected(selectedBetType: String) {
        viewModelScope.launch {
            val bettypes = uiState.betTypes.map {it.copy(isSelected = it.name == selectedBetType)}
            // "None" clears the saved preference
            val selectedBetType = if (selectedBetType.equals("None", true)){
                null
            } else {
                // The new choice keeps the bet amount from the previously saved bet type, so
                // switching type does not reset the amount.
                bettypes.firstOrNull { it.selected }?.copy(betAmount = uiState.betType?.amount)
            }
            userSettings.setBetType(selectedBetType)
            // No event is logged when "None" is chosen or the chosen type has a null code.
            selectedBetType?.code?.let {
                eventManager.logEvent(AnalyticsEvent.BetTypePreferencesSet(it))
            }
            uiState = uiState.copy(
                closeScreen = true
            )
        }

    }

    fun onViewInitialized() {
        val bettypes = BetTypes.getBetTypeSettings()
        viewModelScope.launch {
            // first() takes only the current stored value, so later changes to the setting are not
            // observed here.
            val selectedBetType = userSettings.observeDefaultBetType().first()
            // When nothing is saved, the option named "None" is marked selected.
            uiState = BetTypesUiState(
                betType = selectedBetType,
                betTypes = bettypes.map { it.copy(isSelected = it.name == (selectedBetType?.name ?: "None")) }
            )
        }
    }
}
