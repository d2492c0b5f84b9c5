/*
 * Counts all and unviewed inbox messages; the previous unviewed count defaults to zero.
 */
package app.inbox

data class InboxMessageSummary(
    val allMessagesCount: Int,
    val unviewedMessagesCount: Int,
    val previousUnviewedMessagesCount: Int = 0
)
