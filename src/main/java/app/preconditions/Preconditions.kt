/*
 * Helpers that throw on bad arguments and bad state.
 */
package app.preconditions

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

/**
 * Unlike throwIllegalState, this returns Nothing, so it works after an elvis.
 */
fun failWithIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}
