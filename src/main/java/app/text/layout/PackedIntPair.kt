/*
 * Reads the high and low 32-bit Int halves of a packed Long.
 */
package app.text.layout

internal object PackedIntPair {
    fun first(packed: Long): Int = (packed shr 32).toInt()

    fun second(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()

    @PublishedApi
    internal inline fun identity(pair: Long): Long = pair
}
