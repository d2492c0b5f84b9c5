package app.homescreen.state

/**
 * Login state.
 */
data class HomeScreenLoginState(
    val isLoggedIn: Boolean = false,
    val launchLogin: Boolean = false,
    val launchRegistration: Boolean = false,
    val offerCode: String? = null
)
