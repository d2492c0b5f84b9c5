/*
 * Drives the bet settings screen. onViewInitialized collects the stored default bet type and
 * replaces the whole state on each emission, so it should run before the dialog is used, because
 * it installs the dialog title and button labels. The amount toggle and the amount dialog write
 * changes back through userSettings. state is Compose snapshot state that the UI reads, and it
 * changes only through setState. The dialog flow is onShowDialog, then onAlertDialogAction, which
 * either hides the dialog or validates and saves the typed amount.
 */
package com.zalrolin.android.ui.bettypesetting

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import kotlinx.coroutines.launch
import java.math.BigDecimal

class BetTypeSettingsViewModel(
    val userSettings: UserSettings,
    private val validatorUtil: FormValidator,
    private val eventManager: EventManager
) : ViewModel() {

    var state : BetSettingsUIState by mutableStateOf(BetSettingsUIState())
    private set

    private fun buildDialogState(): AlertDialogState {
        return AlertDialogState(
            title = LocalizedString(R.string.lbl_set_amount),
            positiveButtonText = R.string.lbl_confirm,
            negativeButtonText = R.string.lbl_cancel
        )
    }

    /**
     * Value-change callback for the dialog input: Confirm stays enabled only while the text is
     * non-empty, and nothing changes if no input is attached.
     */
    private fun onBetAmountOnChange(currentVal: String) {
        if(state.alertDialogState.inputState != null) {
            setState(state.copy(
                alertDialogState = state.alertDialogState.copy(
                    positiveButtonEnabled = currentVal.isNotEmpty()
                )
            ))
        }
    }

    // Named apart on the JVM from the state property's private setter.
    @JvmName("updateState")
    private fun setState(value: BetSettingsUIState) {
        state = value
    }

    private fun validateBetAmount(input: InputState): InputValidation {
        // Accepts amounts from 1 to 100,000; the meaning of the trailing true flag lives in
        // FormValidator.
        return validatorUtil.validateBetAmount(input, BigDecimal(1),BigDecimal(100_000),
            LocalizedString(R.string.lbl_bet_amount),true)
    }

    /**
     * Logs ON or OFF. When turning the amount off, it first saves the current bet type with its
     * amount cleared, then flips the flag. A null betType is saved as null.
     */
    fun onBetAmountEnableClicked(enabled: Boolean) {
        viewModelScope.launch {
            eventManager.logEvent(AnalyticsEvent.BetAmountSet(toggleAction = if(enabled) "ON" else "OFF"))
            if(!enabled) {
                val betType = state.betType?.copy(betAmount = null)
                userSettings.setBetType(betType)
            }
            setState(state.copy(
                betAmountEnabled = enabled
            ))
        }
    }

    fun onShowDialog() {

        // Prefill text for the field, e.g. 250 gives "250", and no saved amount gives an empty
        // string.
        val vAmount = state.defaultBetAmount?.toString() ?: String.empty()

        // Confirm starts enabled only when a saved amount was prefilled; later edits re-evaluate
        // it through onBetAmountOnChange.
        setState(state.copy(
            alertDialogState = state.alertDialogState.copy(
                isVisible = true,
                inputState = InputState(vAmount, true,::validateBetAmount,
                    onValueChange = ::onBetAmountOnChange) ,
                positiveButtonEnabled = state.defaultBetAmount != null
            )
        ))
    }

    fun onAlertDialogAction(
        alertDialogActions: AlertDialogState.Companion.AlertDialogActions,
        s: String
    ) {
        // NEGATIVE only hides the dialog, and every other action is handled as a confirm.
        when (alertDialogActions) {
            AlertDialogState.Companion.AlertDialogActions.NEGATIVE -> {
                setState(state.copy(
                    alertDialogState = state.alertDialogState.copy(
                        isVisible = false
                    )
                ))
            }

            else -> {
                val currentInputState = state.alertDialogState.inputState
                currentInputState?.apply {
                    // apply is inline, so these returns leave onAlertDialogAction. Empty input
                    // keeps the dialog open without marking the field touched.
                    if (value.isEmpty()) {
                        return
                    }

                    // Marking the field touched before the check lets it show its validation
                    // error, and an invalid value keeps the dialog open.
                    markTouched()
                    if (!isValid) {
                        return
                    }

                    viewModelScope.launch {
                        setState(state.copy(
                            alertDialogState = state.alertDialogState.copy(
                                isVisible = false
                            )
                        ))

                        with(state) {
                            // Parses the validated text, e.g. "12.50" becomes 12.50 with scale 2,
                            // and saves it on the current bet type; a null betType is saved as
                            // null.
                            val betType = state.betType?.copy(betAmount = BigDecimal(value))
                            userSettings.setBetType(betType)
                        }

                    }
                }
            }
        }
    }

    /**
     * Each emission rebuilds the dialog hidden with fresh labels, so an open dialog or typed input
     * is reset. The toggle is on exactly when the stored bet type has an amount.
     */
    fun onViewInitialized() {

        viewModelScope.launch {
            userSettings.observeDefaultBetType().collect {
                with(it) {
                    val dialogState = buildDialogState()
                    val betAmount = this?.amount
                    val betAmountEnable = this?.amount != null
                    setState(BetSettingsUIState(
                        betType = this,
                        alertDialogState = dialogState,
                        betAmountEnabled = betAmountEnable,
                        defaultBetAmount = betAmount))
                }
            }
        }
    }

    companion object
}
