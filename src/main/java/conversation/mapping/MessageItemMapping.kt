/*
 * Builds a MessageItem from its DTO and silently drops actions whose type is unrecognized; any
 * size other than exactly "large", including null, becomes COMPACT.
 */
package conversation.mapping

import zendesk.conversationkit.android.internal.rest.model.MessageActionDto
import zendesk.conversationkit.android.internal.rest.model.MessageItemDto
import zendesk.conversationkit.android.model.MessageItem
import zendesk.conversationkit.android.model.MessageItemSize

fun MessageItemDto.toMessageItem() = MessageItem(
    g(),
    b(),
    a().mapNotNull(MessageActionDto::toMessageAction),
    if (f() == "large") MessageItemSize.LARGE else MessageItemSize.COMPACT,
    e(),
    d(),
    c(),
)
