/*
 * Groups the login screen's callbacks into one object that a caller passes around. Each callback
 * defaults to a no-op, so a caller supplies only the handlers it needs.
 */
package auth.login

public class LoginEvents(
    public val onLoginSuccess: () -> Unit = {},
    public val onResetPasswordClicked: () -> Unit = {},
    public val onPrivacyPolicyClicked: () -> Unit = {},
    public val onLocationProhibitedClosed: () -> Unit = {},
    public val onCreateAccountClicked: () -> Unit = {},
    public val onMFATitleBarAction: () -> Unit = {},
    public val onMFALoginClicked: () -> Unit = {},
    public val onMFAToolTipClicked: () -> Unit = {},
    public val onChatWithSupportClicked: () -> Unit = {},
    public val onLoginClosed: () -> Unit = {},
    public val onMFALoad: () -> Unit = {}
) {
    // A single instance held by the companion object, so reusing it creates nothing new.
    public companion object {
        // Every callback is a no-op
        public val default: LoginEvents = LoginEvents()
    }
}
