package com.zalrolin.android.utilities.analytics

/**
 * Supported Event types that can be logged
 */
enum class EventType {
    CLICK,
    OPERATION,
    /**
     * Transaction events are kept apart from plain operations.
     */
    TRANSACTION,
    NAVIGATION,
    MESSAGES,
    APPLICATION
}
