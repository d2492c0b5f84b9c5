/*
 * Reformats a CurrencyEditText as the user types. afterTextChanged strips everything but digits
 * (and also keeps '-' and '/' when negatives are allowed), stores the digits as rawValue, writes
 * back the locale-formatted string and moves the cursor just past the last digit. Because setText
 * fires the watcher again, the ignoreChange flag turns every second call into a no-op that only
 * clears the flag.
 */
package com.zalrolin.android.components

import android.text.Editable
import android.text.TextWatcher
import com.zalrolin.android.utilities.empty

class CurrencyTextWatcher(
    private val currencyEditText: CurrencyEditText
) : TextWatcher {
    private var ignoreChange = false
    private var lastText = String.empty()

    /**
     * Rebuilt on each access, so a change to allowNegativeValues applies from the next edit.
     */
    private val numberRegex: Regex
        get() = if (currencyEditText.allowNegativeValues) "[^0-9/-]".toRegex() else "[^0-9]".toRegex()

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(editable: Editable) {
        if (!ignoreChange) {
            ignoreChange = true
            val charSeq = editable.toString()
            if (charSeq.isEmpty()) {
                lastText = String.empty()
                currencyEditText.rawValue = 0
                currencyEditText.setText(String.empty())
                return
            }

            val stripped = charSeq.replace(numberRegex, "")
            val formatted = try {
                // An empty or lone '-' result leaves rawValue at its previous value but is still
                // passed to the formatter.
                if (stripped != String.empty() && stripped != "-") {
                    // Digits only, so "$1,234" gives rawValue 1234; a string longer than Long can hold
                    // throws NumberFormatException, caught below like an unformattable input.
                    currencyEditText.rawValue = stripped.toLong()
                }

                LocaleNumberFormatter.format(
                    numberString = stripped,
                    currentLocale = currencyEditText.locale,
                    defaultLocale = currencyEditText.defaultLocale,
                    fractionDigits = currencyEditText.decimalDigits
                )
            } catch (e: IllegalArgumentException) {
                // Keep the last formatted text when the input cannot be formatted
                lastText
            }

            currencyEditText.setText(formatted)
            lastText = formatted

            val currentText = currencyEditText.text.toString()
            // Index just after the last digit. For "$1,234" the last digit is at 5, so the cursor
            // goes to 6; with no digits the result is 1.
            val lastDigitIndex = lastDigitIndex(currentText) + 1
            if (currentText.length >= lastDigitIndex) {
                currencyEditText.setSelection(lastDigitIndex)
            }
        } else {
            ignoreChange = false
        }
    }

    private fun lastDigitIndex(currentText: String): Int {
        var lastDigitIndex = 0
        currentText.forEachIndexed { index, character ->
            if (character.isDigit()) {
                lastDigitIndex = index
            }
        }
        return lastDigitIndex
    }

}
