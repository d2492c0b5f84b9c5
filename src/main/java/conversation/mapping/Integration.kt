/*
 * Carries an integration id with two flags about what the user may do with conversations.
 */
package conversation.mapping

data class Integration(
    val id: String,
    val canUserCreateMoreConversations: Boolean,
    val canUserSeeConversationList: Boolean,
)
