/*
 * Odds text can be shown as sent, checked for a scratch and sorted by price, and all three read
 * value(), which turns null into "".
 */
package com.zalrolin.android.utilities

private const val SCRATCHED = "SCR"

/**
 * Odds as the tote sends them ("5/2", "9-5", "3" or "SCR"), ordered by their decimal value.
 */
data class Odds(private val odds: String?) : Comparable<Odds> {

    fun value(): String = odds.orEmpty()

    fun isScratched(): Boolean = value().equals(SCRATCHED, ignoreCase = true)

    /** "5/2" and "5-2" give 2.5; text that is not a number, such as "SCR", gives 0. */
    fun getDecimalValue(): Double {
        // Either separator splits the text: "9-5" gives 9.0 and 5.0, so 1.8. "1/0" gives 0,
        // because a zero denominator is refused.
        val parts = value().split('/', '-').map { it.trim().toDoubleOrNull() }
        val numerator = parts.firstOrNull() ?: return 0.0
        return when (parts.size) {
            1 -> numerator
            2 -> parts[1]?.takeIf { it != 0.0 }?.let { numerator / it } ?: 0.0
            else -> 0.0
        }
    }

    override fun compareTo(other: Odds): Int = getDecimalValue().compareTo(other.getDecimalValue())

    override fun toString(): String = value()
}
