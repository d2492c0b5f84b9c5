/*
 * Models each row that a conversation list can show as one sealed hierarchy keyed by a string id:
 * a message with its layout and receipt details, a set of quick replies, a divider, a typing
 * indicator and a load-more row. Because the class is sealed, a when over ConversationItem can
 * cover these five cases exhaustively.
 */
package app.messages.model

import java.util.UUID
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.messaging.android.internal.model.LoadMoreStatus
import zendesk.messaging.android.internal.model.MessageDirection
import zendesk.messaging.android.internal.model.MessageLogType
import zendesk.messaging.android.internal.model.MessagePosition
import zendesk.messaging.android.internal.model.MessageShape
import zendesk.messaging.android.internal.model.MessageSize

internal sealed class ConversationItem(open val id: String) {
    internal data class MessageContainer internal constructor(
        override val id: String,
        val label: String? = null,
        val avatarUrl: String? = null,
        val direction: MessageDirection,
        val position: MessagePosition = MessagePosition.STANDALONE,
        val shape: MessageShape = MessageShape.STANDALONE,
        val size: MessageSize = MessageSize.NORMAL,
        val status: MessageStatus,
        val message: Message,
        val receipt: MessageReceipt? = null,
    ) : ConversationItem(id)

    internal data class QuickReply internal constructor(
        override val id: String,
        val replies: List<MessageAction.Reply>,
    ) : ConversationItem(id)

    /**
     * type is a var, and since it takes part in data-class equality, changing it alters equals and
     * hashCode.
     */
    internal data class MessagesDivider internal constructor(
        override val id: String,
        val text: String,
        var type: MessageLogType,
    ) : ConversationItem(id)

    /**
     * The default id is a fresh random UUID, so two indicators built with the same avatarUrl are
     * not equal.
     */
    internal data class TypingIndicator internal constructor(
        override val id: String = UUID.randomUUID().toString(),
        val avatarUrl: String,
    ) : ConversationItem(id)

    /**
     * The random default id likewise makes each default-built load-more row distinct under equals.
     */
    internal data class LoadMore internal constructor(
        override val id: String = UUID.randomUUID().toString(),
        val failedRetryText: String? = null,
        val status: LoadMoreStatus,
    ) : ConversationItem(id)
}
