package state

/**
 * What the inbox shows beside its message list: [isLoading] is set while the messaging service
 * reports messages, and the screen then offers to delete them.
 */
data class InboxUiState(val isLoading: Boolean = false)
