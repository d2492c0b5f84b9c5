/*
 * Turns each emitted account into a new profile screen state on the shared
 * AccountProfileViewModel. Every emission builds new input states from String.empty() rather than
 * from the emitted account. Each input gets a validator and a change hook that makes the view
 * model re-check a section or the update button. The result is written back into
 * myAccountProfileState.
 */
package com.zalrolin.android.features.account

import com.zalrolin.android.data.models.MyAccountInfo
import com.zalrolin.android.ui.account.myaccount.AccountProfileFields
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.FlowCollector

class ProfileStateCollector<T>(
    private val viewModel: AccountProfileViewModel,
) : FlowCollector<MyAccountInfo> {
    /**
     * Runs once per MyAccountInfo from the upstream flow, so a later emission replaces every input
     * state built by an earlier one.
     */
    override suspend fun emit(value: MyAccountInfo) {
        // The old state and both button states are read before anything is rebuilt, so the copy
        // below keeps the button states as they were when the emission started.
        val state = viewModel.myAccountProfileState
        val cancelState = viewModel.cancelButtonState
        val updateState = viewModel.updateButtonState

        // Phone edits go straight to setUpdateButtonState, with no section-level check.
        val phoneSection = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validatePhone,
            onValueChange = { viewModel.setUpdateButtonState() },
        )
        // Both email inputs and the password input below call validateEmailSection, so editing any
        // of the three re-checks the email change as one group.
        val emailAddress = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validateEmail,
            onValueChange = { viewModel.validateEmailSection() },
        )
        val confirmationEmailSection = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validateEmail,
            onValueChange = { viewModel.validateEmailSection() },
        )
        // The current PIN is validated with false and the two new-PIN inputs with true, so only
        // the new ones are held to the stricter check.
        val currentPinSection = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, false) },
            onValueChange = { viewModel.validatePinSection() },
        )
        val newPin = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, true) },
            onValueChange = { viewModel.validatePinSection() },
        )
        // Same validator and section check as newPin; the new PIN and its confirmation are checked
        // against common PINs, the current PIN (currentPinSection) is not.
        val pinSection = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, true) },
            onValueChange = { viewModel.validatePinSection() },
        )
        val passwordSection = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validatePassword,
            onValueChange = { viewModel.validateEmailSection() },
        )
        // This input uses the view model's own validatePassword, not the validatorUtil one used by
        // passwordSection.
        val newPasswordSection = InputState(
            String.empty(),
            validator = viewModel::validatePassword,
            onValueChange = { viewModel.setUpdateButtonState() },
        )
        val rules = viewModel.passwordRuleList()
        // showPassword is reset to false on every emission.
        viewModel.myAccountProfileState = state.copy(
            user = value,
            fields = AccountProfileFields(
                passwordSection = passwordSection,
                passwordRuleList = rules,
                phoneSection = phoneSection,
                emailAddress = emailAddress,
                confirmationEmailSection = confirmationEmailSection,
                newPasswordSection = newPasswordSection,
                currentPinSection = currentPinSection,
                newPin = newPin,
                pinSection = pinSection,
            ),
            showPassword = false,
            cancelButtonState = cancelState,
            updateButtonState = updateState,
        )
    }
}
