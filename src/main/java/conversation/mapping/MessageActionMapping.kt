/*
 * Maps action DTOs onto MessageAction subtypes. The subtype is chosen from a type lookup, and the
 * function returns null when the lookup fails, which lets callers drop unknown actions.
 */
package conversation.mapping

import zendesk.conversationkit.android.internal.rest.model.MessageActionDto
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageActionBuyState
import zendesk.conversationkit.android.model.MessageActionType

fun MessageActionDto.toMessageAction(): MessageAction? {
    return when (MessageActionType.a(k())) {
        MessageActionType.REPLY -> MessageAction.Reply(
            f(),
            g(),
            j().orEmpty(),
            e(),
            h().orEmpty(),
        )
        // The buy state compares against the exact string "paid"; any other value, including null
        // or a different letter case, gives OFFERED. A missing number becomes 0L.
        MessageActionType.BUY -> MessageAction.Buy(
            f(),
            g(),
            j().orEmpty(),
            l().orEmpty(),
            a() ?: 0L,
            b().orEmpty(),
            if (i() == "paid") MessageActionBuyState.PAID else MessageActionBuyState.OFFERED,
        )
        MessageActionType.POSTBACK -> MessageAction.Postback(
            f(),
            g(),
            j().orEmpty(),
            h().orEmpty(),
        )
        // Missing booleans default to false here and in the WebView branch.
        MessageActionType.LINK -> MessageAction.Link(
            f(),
            g(),
            j().orEmpty(),
            l().orEmpty(),
            c() ?: false,
        )
        MessageActionType.WEBVIEW -> MessageAction.WebView(
            f(),
            g(),
            j().orEmpty(),
            l().orEmpty(),
            d().orEmpty(),
            c() ?: false,
        )
        MessageActionType.LOCATION_REQUEST -> MessageAction.LocationRequest(
            f(),
            g(),
            j().orEmpty(),
        )
        // Share takes only the two leading values common to every branch and ignores the rest of
        // the DTO.
        MessageActionType.SHARE -> MessageAction.Share(
            f(),
            g(),
        )
        null -> null
    }
}
