/*
 * Turns stat numbers into display text with an optional sign and percent mark, and numeric text is
 * rewritten in plain form through BigDecimal.
 */
package com.zalrolin.android.utilities

import java.math.BigDecimal

/** A stat as the stats tables show it: the number as written, null for none. */
fun Int?.toStatText(): String? = this?.toString()

/**
 * stripTrailingZeros then toPlainString means 7.50 gives "7.5", and 100 gives "100" rather than
 * "1E+2".
 */
fun BigDecimal?.toStatText(): String? = this?.stripTrailingZeros()?.toPlainString()

/** Null unless the text is a number. */
fun String.toStatText(): String? = toBigDecimalOrNull().toStatText()

/** A stat's text with a "+" before a positive value when [showSign], a "%" after it when [showPercent]; empty for none. */
fun String?.formatStat(showSign: Boolean, showPercent: Boolean = false): String = when {
    this.isNullOrEmpty() -> String.empty()
    else -> (if (showSign && !startsWith("-")) "+" else String.empty()) + this + (if (showPercent) "%" else String.empty())
}

/**
 * showSign defaults to true here, so 5 gives "+5" and -5 stays "-5".
 */
fun formatStat(value: Any?, showSign: Boolean = true): String = value?.toString().formatStat(showSign)
