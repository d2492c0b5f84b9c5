/*
 * Callback for ConversationKitEvent values; as a fun interface, a lambda can implement it.
 */
package zendesk.conversationkit.android

internal fun interface ConversationKitListener {
    fun onEvent(conversationKitEvent: ConversationKitEvent)
}
