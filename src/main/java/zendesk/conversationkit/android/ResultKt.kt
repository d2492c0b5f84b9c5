package zendesk.conversationkit.android

/**
 * Returns wrapped value if instance represents [Result2.Success] or throws the encapsulated [Throwable] exception
 * if instance represents [Result2.Failure].
 *
 * @throws [Throwable] If the instance is [Result2.Failure], the encapsulated exception is thrown.
 * @return The wrapped value if instance represents [Result2.Success].
 */
internal val <T> Result2<T>.successValue: T
    /**
     * Rethrows the original cause unwrapped, so callers catch its real type, not a generic
     * wrapper.
     */
    @Suppress("detekt:ThrowsCount")
    get() = when (this) {
        is Result2.Success -> value
        is Result2.Failure -> throw cause
    }
