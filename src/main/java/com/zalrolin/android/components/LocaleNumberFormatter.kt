/*
 * Checks that the input is digits with an optional minus sign and picks a locale that has a
 * country. It then formats the digits, shifted left by the fraction count, with that locale's
 * currency and exactly that many fraction digits.
 */
package com.zalrolin.android.components

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats typed digits as a money amount: the digits are minor units, so "1234" with two
 * fraction digits reads as 12.34.
 */
object LocaleNumberFormatter {

    /**
     * The currency symbol comes from the current locale, or from the default locale when the
     * current one names no country. Throws IllegalArgumentException when numberString holds
     * anything but an optional minus sign and digits.
     */
    fun format(numberString: String, currentLocale: Locale, defaultLocale: Locale, fractionDigits: Int): String {
        require(numberString.matches("-?[0-9]+".toRegex())) { "Not a number: $numberString" }
        // Currency.getInstance needs a locale with a country and throws for a bare language locale
        // such as Locale.ENGLISH, so such locales use defaultLocale.
        val locale = if (currentLocale.country.isNullOrEmpty()) defaultLocale else currentLocale
        val formatter = NumberFormat.getCurrencyInstance(locale).apply {
            currency = Currency.getInstance(locale)
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
        }
        // movePointLeft shifts without rounding: "-1234" with 2 digits becomes -12.34. Because the
        // minimum and maximum fraction digits are equal, "5" with 2 digits shows as 0.05 with both
        // digits.
        return formatter.format(BigDecimal(numberString).movePointLeft(fractionDigits))
    }
}
