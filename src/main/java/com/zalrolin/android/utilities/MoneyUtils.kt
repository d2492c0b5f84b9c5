package com.zalrolin.android.utilities

import android.content.res.Resources
import android.text.TextUtils
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Converts a value to a currency amount stored in a BigDecimal value,
 * or zero if the value cannot be parsed
 */
fun Number.toCurrencyDecimal(): BigDecimal = toString().parseCurrencyOrDefault(0)

fun String?.parseCurrency(): BigDecimal? {
    // Null and text BigDecimal cannot parse both give null.
    this ?: return null
    return try {
        BigDecimal(
            replace("$", "")
                .replace(" ", "")
                .replace(",", "")
        ).setScale(2, RoundingMode.HALF_UP)
    } catch (e: NumberFormatException) {
        null
    }
}

fun String?.parseCurrencyOrDefault(defaultVal: Number): BigDecimal =
    this?.parseCurrency() ?: defaultVal.toCurrencyDecimal()


/**
 * Returns true if the two monetary amounts contained in the BigDecimal values are the same amount of money,
 * regardless of scale.
 *
 * @see [BigDecimal.compareTo]
 */
infix fun BigDecimal.isSameAmount(amount: BigDecimal?): Boolean = amount?.let { compareTo(it) == 0 } ?: false

/**
 * Snaps a valid number to the nearest amount, dependent upon the weight of the value
 * If the value is outside the valid range, the closest valid value or
 * the original value is returned upon failure
 */
fun List<BigDecimal>.snapToNearestValue(value: BigDecimal): BigDecimal {
    // The bounds are the largest and smallest amounts, whichever order the list is in (the
    // server and the app's defaults list them low to high).
    val highValue = maxOrNull() ?: value
    val lowValue = minOrNull() ?: value

    if (isEmpty())
        return value

    if (value > highValue)
        return highValue
    else if (value < lowValue)
        return lowValue
    else if (firstOrNull { value isSameAmount it } != null)
        return value

    // The two neighbours are the smallest larger entry and the largest smaller entry; for
    // [100, 50, 20] and 30 that is 50 and 20, midpoint 35, giving 20.
    val upperBound: BigDecimal = filter { value < it }.minOrNull() ?: value
    val lowerBound: BigDecimal = filter { value > it }.maxOrNull() ?: value

    val midPoint: BigDecimal = (upperBound + lowerBound) / 2.toBigDecimal()
    val snappedValue = when {
        // A value exactly on the midpoint snaps up.
        value < midPoint -> lowerBound
        else -> upperBound
    }
    return snappedValue
}

internal fun BigDecimal?.formatCurrency(showSymbol: Boolean = true,
                                        showNegativeValue: Boolean = false,
                                        showCents: Boolean = true,
                                        groupDollars: Boolean = true): String {
    val scale = if (showCents) 2 else 0
    val bd = this ?: return "--"
    // Rounding is always to two places first, so with showCents false 2.50 becomes "$3" through
    // the format's HALF_UP.
    val round = bd.setScale(2, RoundingMode.HALF_UP)

    // Negative amounts show "--" unless showNegativeValue is set, like null.
    if (showNegativeValue || bd >= BigDecimal.ZERO) {
        val format = NumberFormat.getCurrencyInstance(Locale.US).apply {
            roundingMode = RoundingMode.HALF_UP
            minimumFractionDigits = scale
            maximumFractionDigits = scale
            minimumIntegerDigits = 1
            isGroupingUsed = groupDollars
        }
        val symbol = format.currency.getSymbol(Locale.US)
        var formatted = format.format(round)

        if (!showSymbol)
            // Removing the symbol leaves the minus sign and grouping, so -5 becomes "-5.00".
            formatted = formatted.replace(symbol, "")
        return formatted
    } else
        return "--"
}

fun Any.formatAmountString(showCents: Boolean = true): String {
    val parsedAmount: BigDecimal? = try {
        BigDecimal(this.toString())
    } catch (ex: NumberFormatException) {
        null
    }

    // Whole amounts drop cents even when showCents is true: "12" gives "$12", "12.5" gives
    // "$12.50".
    return parsedAmount?.formatCurrency(showCents = showCents && parsedAmount.hasCents()) ?: ""
}

/**
 * Input is in percent units: 12.5 with showFraction gives "12.5%".
 */
internal fun Number.formatPercent(showFraction: Boolean): String =
    NumberFormat.getPercentInstance().apply {
        if (showFraction) {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }
    }.format(this.toDouble() / 100)

internal fun String.formatPhoneNumber(): String = run {
    // Only 10 or 11 characters that parse as a Long are split; anything else comes back unchanged.
    if (length in 10..11) toLongOrNull()?.run {
        when (this@formatPhoneNumber.length) {
            10 -> "%s-%s-%s".format(subSequence(0, 3), subSequence(3, 6), subSequence(6, 10))
            else -> "%s-%s-%s-%s".format(
                subSequence(0, 1),
                subSequence(1, 4),
                subSequence(4, 7),
                subSequence(7, 11)
            )
        }
    } ?: this else this
}

internal fun Int.greatestCommonDivisor(number: Int): Int =
    BigInteger.valueOf(toLong()).gcd(BigInteger.valueOf(number.toLong())).toInt()

internal fun Int.asPosition(): String = run {
    val suffixes = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
    // 11, 12 and 13 take "th" in every hundred, so 112 gives "112th" while 122 gives "122nd".
    when (this % 100) {
        11, 12, 13 -> this.toString() + "th"
        else -> this.toString() + suffixes[this % 10]
    }
}

fun Int.dpToPx(): Float { return (this.times(Resources.getSystem().displayMetrics.density)) }

/**
 * Null counts as having no cents.
 */
fun BigDecimal?.hasCents(): Boolean = !(this
    ?.toCurrencyDecimal()
    ?.remainder(BigDecimal.ONE)
    ?.isSameAmount(BigDecimal.ZERO) ?: false)

internal fun Int.percentage(number: Int): Int {
    // A zero divisor yields 0 rather than dividing by zero.
    if (number == 0) {
        return 0
    }

    // Truncates toward zero: 2 of 3 gives 66.
    return ((this.toFloat() / number.toFloat()) * 100).toInt()
}

internal fun String.formatCompactCurrency(showSymbol: Boolean = true,
                                          showCents : Boolean = true,
                                          showNegative: Boolean = false) : String {
    // Unparseable text becomes zero and is returned as it was.
    var value = this.stripNonNumeric().toBigDecimalOrNull() ?: BigDecimal.ZERO

    // value must be over 4 digits
    if (value < BigDecimal.valueOf(10_000)) return this

    // Divisions keep the scale of the parsed value
    val valueMillions = value.divide(BigDecimal.valueOf(1_000_000L), BigDecimal.ROUND_DOWN)
    // 12,345 gives 12 thousands, shown as "$12.00K", with cents unless showCents is false.
    val valueThousands = value.divide(BigDecimal.valueOf(1000L), BigDecimal.ROUND_DOWN)
    val formatMillions = valueMillions >= BigDecimal.ONE
    val formatThousands = valueThousands >= BigDecimal.ONE

    return when {
        formatMillions -> "${valueMillions.formatCurrency(showSymbol, showNegative, showCents)}M"
        formatThousands -> "${valueThousands.formatCurrency(showSymbol, showNegative, showCents)}K"
        else -> this
    }.trim()
}

internal fun String.stripNonNumeric(): String = if (!TextUtils.isDigitsOnly(this)) replace("[^\\d.]".toRegex(), "") else this

/** True when the amount has no cents; null counts as whole. */
fun BigDecimal?.isWholeAmount(): Boolean = !hasCents()

/**
 * The same helpers in the `MoneyUtils.x(value)` form many callers use.
 */
object MoneyUtils {
    fun toCurrencyDecimal(value: Number): BigDecimal = value.toCurrencyDecimal()

    fun parseCurrency(amount: String?): BigDecimal? = amount.parseCurrency()

    fun parseCurrencyOrDefault(amount: String?, default: Number): BigDecimal = amount.parseCurrencyOrDefault(default)

    /** Positional callers pass the flags as symbol, cents, negative, grouping: a bet's amount goes out as "0.50". */
    fun formatCurrency(amount: BigDecimal?,
                       showSymbol: Boolean = true,
                       showCents: Boolean = true,
                       showNegativeValue: Boolean = false,
                       groupDollars: Boolean = true): String =
        amount.formatCurrency(showSymbol, showNegativeValue, showCents, groupDollars)

    fun hasCents(value: BigDecimal?): Boolean = value.hasCents()

    fun isWholeAmount(value: BigDecimal?): Boolean = value.isWholeAmount()

    fun stripNonNumeric(value: String): String = value.stripNonNumeric()

    fun formatPhoneNumber(value: String): String = value.formatPhoneNumber()

    fun snapToNearestValue(betAmounts: List<BigDecimal>, defaultValue: BigDecimal): BigDecimal =
        betAmounts.snapToNearestValue(defaultValue)

    /** 1 gives "1st", 22 gives "22nd". */
    fun asOrdinal(ordinal: Int): String = ordinal.asPosition()

    /** Column label for a finishing place: 1 gives "1st". */
    fun newPlaceShowLabel(place: Int): String = place.asPosition()

    /**
     * Earnings text as dollars; [shortInput] gives the compact "$12K" form. Text that is not an
     * amount comes back unchanged.
     */
    fun formatEarnings(earnings: String, shortInput: Boolean, includeCents: Boolean): String {
        val amount = earnings.parseCurrency() ?: return earnings
        return if (shortInput) amount.toPlainString().formatCompactCurrency(showCents = includeCents)
        else amount.formatCurrency(showCents = includeCents)
    }

    /**
     * Dollar text with or without the "$" [prefix] and the thousands [delimiter]; whole amounts
     * drop their cents as in [formatAmountString]. Text that is not an amount comes back unchanged.
     */
    fun formatMoney(value: String, prefix: Boolean = true, delimiter: Boolean = true): String {
        val amount = value.parseCurrency() ?: return value
        return amount.formatCurrency(showSymbol = prefix, showCents = amount.hasCents(), groupDollars = delimiter)
    }
}
