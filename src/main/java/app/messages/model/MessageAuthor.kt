/*
 * Distinguishes a user author, who carries an avatar URL, from the system.
 */
package app.messages.model

sealed class MessageAuthor {
    data class User internal constructor(val avatarUrl: String) : MessageAuthor()
    object SystemAuthor : MessageAuthor()
}
