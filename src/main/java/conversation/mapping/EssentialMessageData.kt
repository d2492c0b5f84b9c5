/*
 * Copies the fields of a conversation-kit Message into a plain data class, so equality, hashing
 * and copying depend only on these nine values.
 */
package conversation.mapping

import java.time.LocalDateTime
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus

/**
 * Holds the essential data of a [Message].
 */
data class EssentialMessageData(
        val id: String,
        val author: Author,
        val status: MessageStatus,
        val received: LocalDateTime,
        val created: LocalDateTime?,
        val content: MessageContent,
        val metadata: Map<String, Any>?,
        val sourceId: String?,
        val localId: String
) {

    /**
     * Fills the nine properties positionally from the message's accessors, so the call order must
     * match the primary constructor's parameter order; swapping two calls that return the same
     * type would still compile.
     */
    constructor(message: Message): this (
            message.h(),
            message.c(),
            message.n(),
            message.l(),
            message.f(),
            message.e(),
            message.j(),
            message.m(),
            message.i()
    )

}
