/*
 * List helpers that behave like the standard collection operations: a null filter, and a join that
 * writes each element into a StringBuilder with optional prefix, postfix, limit and truncation
 * marker.
 */
package app.util

private fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // This also matches null, so a null element goes to Appendable.append, which writes
        // "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T : Any> List<T?>.filterNotNull(): List<T> {
    val destination: ArrayList<T> = ArrayList(this.size)
    for (element in this) if (element != null) destination.add(element)
    return destination
}

private fun <T, A : Appendable> List<T>.joinToBuffer(
    buffer: A,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The separator is added before the limit check, so [a, b, c] with limit 2 gives "a, b,
        // ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    // This is true only when a limit is set and more elements were seen than it allows. With limit
    // 0, a non-empty list gives just "...".
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinToBuffer(StringBuilder(), separator, prefix, postfix, limit, truncated,
            transform).toString()
}
