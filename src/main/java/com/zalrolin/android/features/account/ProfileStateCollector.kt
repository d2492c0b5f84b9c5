package com.zalrolin.android.features.account

import com.zalrolin.android.data.models.MyAccountInfo
import com.zalrolin.android.ui.account.myaccount.AccountProfileFields
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collected account value rebuilds every form field from empty, so edits typed before a new
 * emission are discarded; T is not used by the code.
 */
class ProfileStateCollector<T>(
    private val viewModel: AccountProfileViewModel,
) : FlowCollector<MyAccountInfo> {
    override suspend fun emit(value: MyAccountInfo) {
        // Read before the copy so the existing cancel and update button states carry over
        // unchanged.
        val state = viewModel.myAccountProfileState
        val cancelState = viewModel.cancelButtonState
        val updateState = viewModel.updateButtonState

        val state1 = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validatePhone,
            onValueChange = { viewModel.setUpdateButtonState() },
        )
        val state2 = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validateEmail,
            onValueChange = { viewModel.validateEmailSection() },
        )
        val state3 = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validateEmail,
            onValueChange = { viewModel.validateEmailSection() },
        )
        val state4 = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, false) },
            onValueChange = { viewModel.validatePinSection() },
        )
        val state5 = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, true) },
            onValueChange = { viewModel.validatePinSection() },
        )
        // Same validator and section check as state5; the new PIN and its confirmation are checked
        // against common PINs, the current PIN (state4) is not.
        val state6 = InputState(
            String.empty(),
            validator = { viewModel.validatorUtil.validatePin(it, true) },
            onValueChange = { viewModel.validatePinSection() },
        )
        // The current password is checked by validatorUtil but reports to the email section, since
        // an email change needs it.
        val state7 = InputState(
            String.empty(),
            validator = viewModel.validatorUtil::validatePassword,
            onValueChange = { viewModel.validateEmailSection() },
        )
        // The new password is checked by the view model itself, not by validatorUtil.
        val state8 = InputState(
            String.empty(),
            validator = viewModel::validatePassword,
            onValueChange = { viewModel.setUpdateButtonState() },
        )
        val rules = viewModel.passwordRuleList()
        // showPassword is reset to false on each emission, hiding any revealed password.
        viewModel.myAccountProfileState = state.copy(
            user = value,
            fields = AccountProfileFields(
                passwordSection = state7,
                passwordRuleList = rules,
                phoneSection = state1,
                emailAddress = state2,
                confirmationEmailSection = state3,
                newPasswordSection = state8,
                currentPinSection = state4,
                newPin = state5,
                pinSection = state6,
            ),
            showPassword = false,
            cancelButtonState = cancelState,
            updateButtonState = updateState,
        )
    }
}
