/*
 * Drives an account-profile screen where a signed-in user edits one of email, phone, PIN or
 * password, holding all screen data in a Compose-observed MyAccountProfileState that is replaced
 * by copy on each change. Construction loads password rules, checks an email-verification token
 * from saved state, then collects the repository's account flow. UI callbacks pick the field being
 * edited, validate input and enable the update button; onUpdateClicked sends the change to
 * UserRepository, turns the returned string into a result state and builds the dialog title,
 * subtitle and message. One-shot navigation requests (back, close, re-authenticate) go out through
 * three StateFlows of ConsumableValue, and biometric credentials are read, refreshed or cleared
 * around email and password edits.
 */
package com.zalrolin.android.features.account

import android.app.Application
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import auth.login.UserCredentials
import auth.login.toJson
import com.google.gson.JsonSyntaxException
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.MyAccountInfo
import com.zalrolin.android.data.models.PasswordRules
import com.zalrolin.android.data.models.account.AccountProfileException
import com.zalrolin.android.data.models.account.AccountProfileUpdateResultState
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.AuthenticationException
import com.zalrolin.android.exceptions.BiometricException
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.database.MyAccountProfileState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

class AccountProfileViewModel(
    private val app: Application,
    private val userRepo: UserRepository,
    private val fundingRepo: FundingRepository,
    private val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle,
    internal val validatorUtil: FormValidator,
    private val userSettings: UserSettings,
) : AndroidViewModel(app) {

    /**
     * Literal that repository results are compared against; any other returned string, including
     * an empty one, counts as a failure unless it equals PASSWORD_REUSE_ERROR.
     */
    private val SUCCESS = "SUCCESS"
    /**
     * Resolved from resources once at construction; onUpdateClicked compares the repository's
     * result string with this text to detect a password-reuse rejection.
     */
    private val PASSWORD_REUSE_ERROR = app.getString(R.string.gen_email_verification_msg_failed)
    /**
     * Single source of screen state; Compose recomposes when the reference is replaced, so changes
     * go through copy and assignment, while the inner field sections are mutated in place by
     * clear, updateValue and validate.
     */
    var myAccountProfileState by mutableStateOf(MyAccountProfileState())
        internal set
    /**
     * Stays null until fetchPasswordRule returns; getPassWordRules substitutes a default
     * PasswordRules() while it is null.
     */
    private var passwordRulesCache: PasswordRules? = null
    val cancelButtonState by mutableStateOf(
        ButtonState(LocalizedString(R.string.gen_cancel_btn), true, true)
    )
    /**
     * Separate from myAccountProfileState.updateButtonState; setUpdateButtonState copies this
     * value into the state so the two agree after validation.
     */
    var updateButtonState by mutableStateOf(
        ButtonState(LocalizedString(R.string.gen_update_btn), true, false),
    )
        private set
    /**
     * Each of these flows starts at ConsumableValue(false) and signals an event by being set to a
     * new ConsumableValue(true) for the observer to consume.
     */
    private val _onBackAction = MutableStateFlow(ConsumableValue(false))
    val onBackAction: StateFlow<ConsumableValue<Boolean>> = _onBackAction.asStateFlow()
    private val _onCloseProfile = MutableStateFlow(ConsumableValue(false))
    val onCloseProfile: StateFlow<ConsumableValue<Boolean>> = _onCloseProfile.asStateFlow()
    private val _onRequireAuth = MutableStateFlow(ConsumableValue(false))
    val onRequireAuth: StateFlow<ConsumableValue<Boolean>> = _onRequireAuth.asStateFlow()

    init {
        initProfileScreen()
    }

    /**
     * Returns the password held in the biometric-protected credentials, or an empty string when
     * the prompt is dismissed, fails or yields unparseable JSON; those BiometricExceptions are
     * logged here rather than thrown.
     */
    @Throws(AuthenticationException::class)
    internal suspend fun authenticateWithBiometrics(biometricsProvider: BiometricsProvider, fragment: Fragment): String {
        var passwordString = String.empty()

        try {
            val credentials = biometricsProvider.authenticate(
                R.string.biometric_prompt_title,
                R.string.biometric_prompt_description,
                R.string.biometrics_cancel_button_text,
                R.string.biometrics_fingerprint_mismatch_error,
                fragment
            )
            // A JSON parse failure is rethrown as BiometricException so the outer catch logs it
            // the same way as a prompt failure.
            try {
                val credentialObject = UserCredentials.fromJson(credentials)
                passwordString = credentialObject.password
            } catch (ex: JsonSyntaxException) {
                throw BiometricException(
                    errorMessage = "Error converting json string to ${UserCredentials::class.java.simpleName} object",
                    cause = ex
                )
            }
        } catch (ex: BiometricException) {
            // A dismissal is recorded as an analytics event; any other biometric failure is logged
            // as an exception.
            if (BiometricsProvider.isBiometricDismissed(ex)) {
                eventManager.logEvent(AnalyticsEvent.BiometricPromptDismissed())
            } else {
                eventManager.logException(ex)
            }
        }
        return passwordString
    }

    /**
     * Turns off the remembered-biometrics setting, then deletes the stored encrypted credentials;
     * used when the stored credentials could not be refreshed after a password change.
     */
    private suspend fun disableBiometrics(biometricsProvider: BiometricsProvider) {
        userSettings.setRememberBiometrics(false)
        biometricsProvider.clearEncryptedData()
    }

    private fun getPassWordRules(): PasswordRules {
        return passwordRulesCache ?: PasswordRules()
    }

    /**
     * Runs in viewModelScope: loading is flagged, then password rules are fetched and the
     * deep-link token verified before collect, which suspends this coroutine for as long as the
     * account flow keeps emitting.
     */
    private fun initProfileScreen() {
        viewModelScope.launch {
            myAccountProfileState = myAccountProfileState.copy(isLoading = true)
            loadPasswordRules()
            verifyEmailDeepLink()

            userRepo.accountFlow.collect(ProfileStateCollector<MyAccountInfo>(this@AccountProfileViewModel))
        }
    }

    /**
     * Fetches rules only when none are cached; a CdiNetworkException leaves the cache null, so a
     * later call retries the request and getPassWordRules falls back to defaults meanwhile.
     */
    private suspend fun loadPasswordRules() {
        // return cached property if set
        this.passwordRulesCache?.let {
            passwordRulesCache = it
            return
        }

        var rules: PasswordRules? = null
        try {
            rules = userRepo.fetchPasswordRule()
        } catch (ex: CdiNetworkException) {
            // rules stay unset when the request fails
        }

        passwordRulesCache = rules
    }

    internal fun passwordRuleList(): Map<String, Boolean?> {
        // The rule list stored in the fields is returned only while the new password field holds a
        // value. Otherwise a fresh map is built with every rule name set to null.
        return if (myAccountProfileState.fields.newPasswordSection.isNotEmpty()) {
            myAccountProfileState.fields.passwordRuleList
        } else {
            // Each rule's second element becomes a key with a null value; for example, two rules
            // yield a two-entry map whose values are both null, unlike the true or false values
            // checkPassword produces.
            mutableMapOf<String, Boolean?>().also { passMap ->
                getPassWordRules().rulesList.forEach { rule ->
                    passMap[rule.second] = null
                }
            }
        }
    }

    /**
     * Runs only after the repository reported SUCCESS for a password change. It signs in again
     * with the stored username and the new password, and when biometric ciphertext existed
     * beforehand it stores the new credentials as JSON for biometric login.
     */
    private suspend fun processPasswordUpdate(biometricsProvider: BiometricsProvider) {
        // check for biometrics here and update or disable the stored credentials
        val biometricsNeedUpdating = biometricsProvider.hasCiphertextWrapper()

        // Nothing happens when the new password section is not valid.
        if (myAccountProfileState.fields.newPasswordSection.isValid) {
            try {
                val username = myAccountProfileState.user.userName
                val newPassword = myAccountProfileState.fields.newPasswordSection.value

                userRepo.authenticateUser(
                    username,
                    newPassword,
                    rememberMFAToken = String.empty(),
                )
                if (biometricsNeedUpdating) {
                    biometricsProvider.updateCredentials(UserCredentials(username, newPassword).toJson())
                }
            } catch (ex: Exception) {
                eventManager.logException(ex, LoggableExceptionTypes.MY_ACCOUNT)
                if (biometricsNeedUpdating) {
                    // disable biometrics
                    disableBiometrics(biometricsProvider)
                }
                myAccountProfileState = myAccountProfileState.copy(showResult = true)
            }
        }
    }

    /**
     * Clears only the input sections of the field being edited, then returns the screen to its
     * idle state: no edit field, tooltip closed, result and texts empty, and the state's update
     * button disabled and not loading.
     */
    private fun resetCurrentEditField() {
        when (myAccountProfileState.editField) {
            MyAccountEditFields.Email -> {
                myAccountProfileState.fields.passwordSection.clear()
                myAccountProfileState.fields.emailAddress.clear()
                myAccountProfileState.fields.confirmationEmailSection.clear()
            }
            MyAccountEditFields.Phone -> {
                // The phone section is set to an empty value through updateValue instead of clear.
                myAccountProfileState.fields.phoneSection.updateValue(String.empty())
            }
            MyAccountEditFields.Pin -> {
                myAccountProfileState.fields.currentPinSection.clear()
                myAccountProfileState.fields.newPin.clear()
                myAccountProfileState.fields.pinSection.clear()
            }
            MyAccountEditFields.Password -> {
                myAccountProfileState.fields.passwordSection.clear()
                myAccountProfileState.fields.newPasswordSection.clear()
                // Runs after newPasswordSection is cleared, so passwordRuleList() takes its empty
                // branch and every rule value is reset to null.
                myAccountProfileState = myAccountProfileState.copy(
                    fields = myAccountProfileState.fields.copy(
                        passwordRuleList = passwordRuleList()
                    )
                )
            }
            else -> {}
        }

        myAccountProfileState = myAccountProfileState.copy(
            editField = null,
            showToolTip = false,
            confirmationEmail = MutableTransitionState(false),
            updateButtonState = myAccountProfileState.updateButtonState.copy(isEnabled = false, isLoading = false),
            updateResult = null,
            title = String.empty(),
            message = String.empty(),
            showResult = false
        )
    }

    /**
     * Maps a result into the dialog texts and may replace the stored result: an email Success
     * becomes EmailUpdateSuccess, and each case reaching the failure branch is stored as
     * EmailUpdateFailed when editing email or Failed otherwise, so PasswordReuseError survives
     * only as the subtitle text.
     */
    private fun updateResultState(updateResult: AccountProfileUpdateResultState) {
        var result = updateResult
        // Result should read as following:
        // TITLE
        val fieldTitle: String = myAccountProfileState.editField?.let {
            // Built from the edit field's titleText resource; with no edit field it is empty,
            // which the success branches then use as their title.
            app.getString(R.string.screen_account_settings_update_field_title, app.getString(it.titleText))
        } ?: String.empty()
        var title: String = String.empty()

        // TOP LEVEL MESSAGE -- SUBTITLE
        var resultSubtitle = String.empty()

        // MESSAGE
        var message: String = String.empty()

        // Branches are checked in order, so the two field-specific Success cases must stay above
        // the general Success case.
        when {
            updateResult == AccountProfileUpdateResultState.EmailVerificationSuccess -> {
                // CONFIRMED
                title = app.getString(R.string.screen_account_settings_update_field_title, app.getString(R.string.gen_email)).uppercase()
                message = app.getString(
                    R.string.gen_email_verification_msg_successful_description,
                    app.getString(R.string.gen_email).lowercase()
                )
            }
            updateResult == AccountProfileUpdateResultState.EmailVerificationFailed -> {
                // GET CDI NAME for Contact Method

                // FAILED
                message = app.getString(
                    R.string.gen_email_verification_msg_failed_description,
                    app.getString(ContactMethod.getDefault().contactResID)
                )
                title = app.getString(R.string.gen_email_verification_msg_failed_title, app.getString(R.string.gen_email).uppercase())
            }
            // Email changes need confirmation, so the title and message come from the
            // edit_email_confirm string and the field's messageText, and the field title moves to
            // the subtitle.
            updateResult == AccountProfileUpdateResultState.Success && myAccountProfileState.editField == MyAccountEditFields.Email -> {
                // NEED CONFIRMATION
                // USER changed their email
                title = app.getString(
                    R.string.edit_email_confirm_title,
                    myAccountProfileState.editField?.let { app.getString(it.titleText) }
                ).uppercase()
                message = myAccountProfileState.editField?.let { app.getString(it.messageText) } ?: String.empty()
                result = AccountProfileUpdateResultState.EmailUpdateSuccess
                resultSubtitle = fieldTitle
            }
            updateResult == AccountProfileUpdateResultState.Success && myAccountProfileState.editField == MyAccountEditFields.Pin -> {
                // SUCCESS
                title = fieldTitle.uppercase(Locale.getDefault())
                message = myAccountProfileState.editField?.let { app.getString(it.messageText) }.toString()
            }
            updateResult == AccountProfileUpdateResultState.Success -> {
                // GENERAL SUCCESS
                title = fieldTitle.uppercase(Locale.getDefault())
                // The message joins the your-field label with the lowercased field message,
                // separated by one space.
                message = "${app.getString(R.string.account_settings_your_field)} ${
                    myAccountProfileState.editField?.let { app.getString(it.messageText).lowercase() }
                }"
            }
            else -> {
                // SOMETHING HAS FAILED
                title = app.getString(R.string.screen_gen_update_failure_header).uppercase()
                message = app.getString(
                    R.string.screen_gen_update_failure_description,
                    app.getString(ContactMethod.getDefault().contactResID)
                )

                // Only a password-reuse rejection gets a subtitle; other failures keep the empty
                // one.
                resultSubtitle = if (updateResult == AccountProfileUpdateResultState.PasswordReuseError) {
                    app.getString(R.string.gen_email_verification_msg_failed)
                } else {
                    resultSubtitle
                }

                result = when (myAccountProfileState.editField) {
                    MyAccountEditFields.Email -> AccountProfileUpdateResultState.EmailUpdateFailed
                    else -> AccountProfileUpdateResultState.Failed
                }
            }
        }
        // The dialog flag is set through its value holder before the state copy; onBackClick reads
        // it to decide whether back closes the profile.
        myAccountProfileState.resultDialogShown.value = true
        myAccountProfileState = myAccountProfileState.copy(
            updateResult = result,
            title = title,
            resultSubtitle = resultSubtitle,
            message = message
        )
    }

    /**
     * Decides whether the update button is enabled for the current edit field; any field other
     * than email, PIN and password, including none, only requires a non-empty phone section.
     */
    private fun validate(): Boolean {
        var valid = true
        when (myAccountProfileState.editField) {
            MyAccountEditFields.Email -> {
                valid = myAccountProfileState.fields.isEmailSectionValid()
            }
            MyAccountEditFields.Pin -> {
                valid = myAccountProfileState.fields.isPinSectionValid()
            }
            MyAccountEditFields.Password -> {
                // Password needs a valid current password and a new password that is both valid
                // and non-empty.
                valid = myAccountProfileState.fields.passwordSection.isValid &&
                        myAccountProfileState.fields.newPasswordSection.isValid &&
                        myAccountProfileState.fields.newPasswordSection.isNotEmpty()
            }
            else -> {
                valid = myAccountProfileState.fields.phoneSection.isNotEmpty()
            }
        }
        return valid
    }

    /**
     * Checks the confirmation email against the entered address with the localized mismatch error,
     * then recomputes the update button.
     */
    internal fun validateEmailSection() {
        // first verify confirmation email matches
        myAccountProfileState.fields.confirmationEmailSection.validate(
            myAccountProfileState.fields.emailAddress,
            LocalizedString(R.string.screen_user_settings_edit_account_email_confirmation_error)
        )

        setUpdateButtonState()
    }

    /**
     * Runs checkPassword on the new value, stores the per-rule map so passwordRuleList can show it
     * while the field is non-empty, and fails when any rule maps to false; for example, a map with
     * one true and one false entry returns ValidationError.
     */
    internal fun validatePassword(newPassword: InputState): InputValidation {
        val rules = getPassWordRules().checkPassword(newPassword.value)
        myAccountProfileState = myAccountProfileState.copy(
            fields = myAccountProfileState.fields.copy(passwordRuleList = rules)
        )
        return if (rules.containsValue(false)) {
            InputValidation.ValidationError(LocalizedString(R.string.gen_password_missing_rules))
        } else {
            InputValidation.Valid
        }
    }

    /**
     * Same pattern as validateEmailSection, matching the PIN confirmation against newPin.
     */
    internal fun validatePinSection() {
        myAccountProfileState.fields.pinSection.validate(
            myAccountProfileState.fields.newPin,
            LocalizedString(R.string.screen_account_settings_pin_confirmation_error)
        )

        setUpdateButtonState()
    }

    /**
     * Reads the token under the "emailVerifyToken" saved-state key; with no token or a blank one
     * it returns at once and leaves the loading flag as it was.
     */
    private suspend fun verifyEmailDeepLink() {
        val token = savedStateHandle.get<String>("emailVerifyToken")
        if (token.isNullOrBlank()) return

        // verify token if provided
        try {
            myAccountProfileState = myAccountProfileState.copy(isLoading = true)

            val result = userRepo.verifyEmailUpdate(verifyToken = token)
            // Only the exact SUCCESS string counts as verified; any other reply, or an
            // AccountProfileException, ends as EmailVerificationFailed and still opens the result
            // dialog.
            val state = if (result == SUCCESS) {
                AccountProfileUpdateResultState.EmailVerificationSuccess
            } else {
                AccountProfileUpdateResultState.EmailVerificationFailed
            }
            updateResultState(state)
        } catch (ex: AccountProfileException) {
            eventManager.logException(ex)
            updateResultState(AccountProfileUpdateResultState.EmailVerificationFailed)
        }

        // Loading is cleared after both the success path and the caught-failure path.
        myAccountProfileState = myAccountProfileState.copy(isLoading = false)
    }

    /**
     * Logout runs in its own coroutine and only when the state marks the user as logged out.
     */
    fun checkForLogout() {
        if (myAccountProfileState.isLoggedOut) {
            viewModelScope.launch { userRepo.logout() }
        }
    }

    /**
     * Cases are tried in order: an open email-verification dialog closes the profile; a successful
     * password change checks logout and resets; with no tooltip and no result back navigation is
     * requested, even while a field is being edited; otherwise the current edit is reset.
     */
    fun onBackClick() {
        when {
            myAccountProfileState.resultDialogShown.value == true && (
                    myAccountProfileState.updateResult == AccountProfileUpdateResultState.EmailVerificationFailed ||
                            myAccountProfileState.updateResult == AccountProfileUpdateResultState.EmailVerificationSuccess
                    ) -> {
                _onCloseProfile.value = ConsumableValue(true)
            }
            myAccountProfileState.updateResult == AccountProfileUpdateResultState.Success && myAccountProfileState.editField == MyAccountEditFields.Password -> {
                checkForLogout()
                resetCurrentEditField()
            }
            myAccountProfileState.showToolTip == false && myAccountProfileState.updateResult == null -> {
                _onBackAction.value = ConsumableValue(true)
            }
            else -> {
                resetCurrentEditField()
            }
        }
    }

    fun onBottomSheetClosed() {
        myAccountProfileState = myAccountProfileState.copy(
            showToolTip = false
        )
    }

    fun onCancelClick() {
        // clear and reset fields
        resetCurrentEditField()
    }

    /**
     * The edit field is set at once; for email and password, when biometric ciphertext is stored,
     * the coroutine prompts and fills the current-password section, writing an empty string if
     * authentication yields no password.
     */
    fun onEditAction(accountEditField: MyAccountEditFields, biometricsProvider: BiometricsProvider, fragment: Fragment) {
        var password = String.empty()
        myAccountProfileState = myAccountProfileState.copy(
            editField = accountEditField
        )

        viewModelScope.launch {
            if ((accountEditField == MyAccountEditFields.Email || accountEditField == MyAccountEditFields.Password) &&
                biometricsProvider.hasCiphertextWrapper()
            ) {
                password = authenticateWithBiometrics(biometricsProvider, fragment)
                myAccountProfileState.fields.passwordSection.updateValue(password)
            }
        }
    }

    /**
     * Called after the login screen closes: the profile closes if the user is still signed out,
     * otherwise the edit is reset for another try.
     */
    fun onLoginActivityClosed() {
        if (!userRepo.isLoggedIn()) {
            // close the profile fragment
            _onCloseProfile.value = ConsumableValue(true)
        } else {
            resetCurrentEditField()
        }
    }

    /**
     * Email-verification results also close the profile; in every case logout is checked and the
     * edit state reset.
     */
    fun onOkButtonClick() {
        if (myAccountProfileState.updateResult == AccountProfileUpdateResultState.EmailVerificationSuccess || myAccountProfileState.updateResult == AccountProfileUpdateResultState.EmailVerificationFailed) {
            _onCloseProfile.value = ConsumableValue(true)
        }

        checkForLogout()
        resetCurrentEditField()
    }

    /**
     * A signed-out user is sent to authenticate; otherwise the edit is reset so the user can try
     * again.
     */
    fun onRetryClick() {
        if (!userRepo.isLoggedIn()) {
            _onRequireAuth.value = ConsumableValue(true)
        } else {
            resetCurrentEditField()
        }
    }

    fun onToolTipClick() {
        myAccountProfileState = myAccountProfileState.copy(
            showToolTip = true
        )
    }

    /**
     * Marks the button loading, sends the edited values to the matching repository call, and
     * treats an AccountProfileException or a missing edit field as an empty result. For example, a
     * Password change returning "SUCCESS" re-authenticates through processPasswordUpdate and
     * becomes Success, while a reply equal to PASSWORD_REUSE_ERROR becomes PasswordReuseError.
     */
    fun onUpdateClicked(biometricsProvider: BiometricsProvider) {
        viewModelScope.launch {
            var result: String = String.empty()
            try {
                myAccountProfileState = myAccountProfileState.copy(
                    updateButtonState = myAccountProfileState.updateButtonState.copy(isLoading = true)
                )

                result = when (myAccountProfileState.editField) {
                    MyAccountEditFields.Phone -> {
                        userRepo.updatePhoneNumber(phoneNumber = myAccountProfileState.fields.phoneSection.value)
                    }
                    MyAccountEditFields.Email -> {
                        userRepo.updateEmailAddress(
                            emailAddress = myAccountProfileState.fields.emailAddress.value,
                            password = myAccountProfileState.fields.passwordSection.value
                        )
                    }
                    MyAccountEditFields.Pin -> {
                        userRepo.updatePin(
                            currentPin = myAccountProfileState.fields.currentPinSection.value,
                            newPin = myAccountProfileState.fields.newPin.value
                        )
                    }
                    MyAccountEditFields.Password -> {
                        userRepo.updateAccountPassword(
                            currentPassword = myAccountProfileState.fields.passwordSection.value,
                            newPassword = myAccountProfileState.fields.newPasswordSection.value
                        )
                    }
                    else -> String.empty()
                }
            } catch (ex: AccountProfileException) {
                eventManager.logException(ex)
                result = String.empty()
            }

            // Re-authentication and biometric refresh happen before the dialog texts are built, so
            // a failure there can set showResult first.
            if (myAccountProfileState.editField == MyAccountEditFields.Password && result == SUCCESS) processPasswordUpdate(biometricsProvider)

            val state = when {
                result == SUCCESS -> {
                    AccountProfileUpdateResultState.Success
                }
                result == PASSWORD_REUSE_ERROR -> {
                    AccountProfileUpdateResultState.PasswordReuseError
                }
                else -> {
                    AccountProfileUpdateResultState.Failed
                }
            }
            updateResultState(state)

            // The analytics event is logged for every attempt, whatever the result.
            eventManager.logEvent(AnalyticsEvent.AccountProfileUpdate())
            // Afterwards the screen's button is disabled and not loading, taking its other
            // properties from the state's button.
            updateButtonState = myAccountProfileState.updateButtonState.copy(isEnabled = false, isLoading = false)
        }
    }

    /**
     * Recomputes enablement with validate() and mirrors the result into the state so both button
     * copies agree.
     */
    internal fun setUpdateButtonState() {
        updateButtonState = updateButtonState.copy(
            isEnabled = validate(),
        )

        myAccountProfileState = myAccountProfileState.copy(
            updateButtonState = updateButtonState
        )
    }
}
