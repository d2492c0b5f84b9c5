/*
 * Holds a receipt's label and status icon, plus whether to animate it.
 */
package app.messages.model

import zendesk.messaging.android.internal.model.MessageStatusIcon

internal data class MessageReceipt internal constructor(
    val label: String,
    val icon: MessageStatusIcon,
    val shouldAnimateReceipt: Boolean,
)
