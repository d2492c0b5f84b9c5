/*
 * Defines the closed set of events that ConversationKit components hand to listeners: connection
 * changes, user and conversation updates, received or edited messages, push token progress,
 * activity events and proactive message status. Because the class is sealed, a `when` over an
 * event can be exhaustive, so adding a subtype makes every such branch handle it.
 */
package zendesk.conversationkit.android

import conversation.mapping.ActivityEvent
import conversation.mapping.ProactiveMessageStatus
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

internal sealed class ConversationKitEvent {
    data class ConnectionStatusChanged(val connectionStatus: ConnectionStatus) :
        ConversationKitEvent()

    data class UserAccessRevoked(val cause: Throwable) : ConversationKitEvent()
    data class UserUpdated(val user: User) : ConversationKitEvent()
    /**
     * Carries the logout outcome as a Result2, so a failure arrives as event data instead of a
     * thrown exception.
     */
    data class LogoutUserCompleted(val result: Result2<Unit>) : ConversationKitEvent()
    data class MessageReceived(val message: Message, val conversationId: String) :
        ConversationKitEvent()

    /**
     * Holds a batch of earlier messages for one conversation, unlike MessageReceived, which
     * carries a single message.
     */
    data class LoadMoreMessages(
        val listOfMessages: List<Message>,
        val conversationId: String
    ) : ConversationKitEvent()

    data class MessageUpdated(val message: Message, val conversationId: String) :
        ConversationKitEvent()

    data class ConversationUpdated(val conversation: Conversation) : ConversationKitEvent()
    data class PushTokenPrepared(val pushNotificationToken: String) : ConversationKitEvent()
    /**
     * Pairs the outcome with the token so a listener can tell which token the result belongs to.
     */
    data class PushTokenUpdateResult(
        val result: Result2<Unit>,
        val pushNotificationToken: String
    ) : ConversationKitEvent()

    data class ActivityEventReceived(val activityEvent: ActivityEvent) : ConversationKitEvent()
    data class PersistedUserReceived(val user: User) : ConversationKitEvent()
    data class ProactiveMessageStatusChanged(val status: ProactiveMessageStatus) :
        ConversationKitEvent()

    /**
     * Add and remove outcomes use separate success and failure subtypes instead of wrapping a
     * Result2.
     */
    data class ConversationAddedSuccess(val conversation: Conversation) : ConversationKitEvent()
    data class ConversationAddedFailure(val cause: Throwable) : ConversationKitEvent()
    data class ConversationRemovedSuccess(val conversationId: String) : ConversationKitEvent()
    data class ConversationRemovedFailure(val cause: Throwable) : ConversationKitEvent()
}
