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
            onValidate = viewModel.validatorUtil::validatePhone,
            afterValidation = viewModel::setUpdateButtonState,
        )
        val state2 = InputState(
            String.empty(),
            onValidate = viewModel.validatorUtil::validateEmail,
            afterValidation = viewModel::validateEmailSection,
        )
        val state3 = InputState(
            String.empty(),
            onValidate = viewModel.validatorUtil::validateEmail,
            afterValidation = viewModel::validateEmailSection,
        )
        val state4 = InputState(
            String.empty(),
            onValidate = { viewModel.validatorUtil.validatePin(it, false) },
            afterValidation = viewModel::validatePinSection,
        )
        val state5 = InputState(
            String.empty(),
            onValidate = { viewModel.validatorUtil.validatePin(it, true) },
            afterValidation = viewModel::validatePinSection,
        )
        // Same validator and section check as state5; both PIN fields take true, while the new PIN
        // (state4) takes false.
        val state6 = InputState(
            String.empty(),
            onValidate = { viewModel.validatorUtil.validatePin(it, true) },
            afterValidation = viewModel::validatePinSection,
        )
        // The current password is checked by validatorUtil but reports to the email section, since
        // an email change needs it.
        val state7 = InputState(
            String.empty(),
            onValidate = viewModel.validatorUtil::validatePassword,
            afterValidation = viewModel::validateEmailSection,
        )
        // The new password is checked by the view model itself, not by validatorUtil.
        val state8 = InputState(
            String.empty(),
            onValidate = viewModel::validatePassword,
            afterValidation = viewModel::setUpdateButtonState,
        )
        val rules = viewModel.passwordRuleList()
        // showPassword is reset to false on each emission, hiding any revealed password.
        viewModel.myAccountProfileState = state.copy(
            accountProfile = value,
            accountProfileFields = AccountProfileFields(
                currentPassword = state7,
                passwordRules = rules,
                phone = state1,
                currentEmail = state2,
                confirmationEmail = state3,
                password = state8,
                pin = state4,
                currentPin = state5,
                confirmationPin = state6,
            ),
            showPassword = false,
            cancelButtonState = cancelState,
            updateButtonState = updateState,
        )
    }
}
