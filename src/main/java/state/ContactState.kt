package state

/**
 * The support screen's delete-account link and whether it is a well-formed URL.
 */
data class ContactState(
    val isDeleteAccountUrlValid: Boolean = false,
    val deleteAccountUrl: String = ""
)
