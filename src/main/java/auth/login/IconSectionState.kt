package auth.login

/**
 * The login screen's click handlers for its icons, links and secondary buttons, handed down from
 * the screen to its body, form and MFA content.
 */
class IconSectionState(
    val onLocationAction: () -> Unit = {},
    val onMfaSubmitClick: () -> Unit = {},
    val onMfaToolTipClick: () -> Unit = {},
    val onMfaHelpClick: () -> Unit = {},
    val onMfaCancelClick: () -> Unit = {},
    val onMfaToolTipBackClick: () -> Unit = {},
    val onCloseClick: () -> Unit = {},
    val onSignInClick: () -> Unit = {},
    val onResetPasswordClick: () -> Unit = {},
    val onForgotPasswordClick: () -> Unit = {}
)
