/*
 * Stores a ConversationFieldCoordinator, a ConversationKit instance and a suspending
 * ConversationEvent callback as private constructor properties.
 */
package app.conversation.fields

import app.events.ConversationEvent
import zendesk.conversationkit.android.ConversationKit

class ConversationFieldDispatcher(
    private val conversationFieldValidator: ConversationFieldCoordinator,
    private val conversationKit: ConversationKit,
    private val dispatchEvent: suspend (ConversationEvent) -> Unit
)
