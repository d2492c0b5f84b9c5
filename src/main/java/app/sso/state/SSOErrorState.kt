/*
 * Immutable SSO error flags and message fields whose defaults together show no error.
 */
package app.sso.state

data class SSOErrorState(
    val showError: Boolean = false,
    val showChatButton: Boolean = false,
    val errorMessageID: Int = 2132017907,
    val errorTitle: Int = 2132017907,
    val registrationHardFail: Boolean = false,
    val ssoInfoConfirmationFail: Boolean = false
)
