/*
 * Keeps the amount as a Long of minor units plus a scale. currencyValue rebuilds a BigDecimal from
 * both on every read: rawValue 1234 with decimalDigits 2 gives 12.34.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigDecimal
import java.util.Locale

/**
 * An amount field: every digit typed is kept in rawValue as minor units and the text is shown
 * formatted as money by CurrencyTextWatcher.
 */
class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrSet, defStyleAttr) {
    var allowNegativeValues: Boolean = false
    var rawValue: Long = 0
    var decimalDigits: Int = 2
    /**
     * Read anew on each access, so a change of the device locale shows up the next time it is
     * read. defaultLocale is fixed to US.
     */
    val locale: Locale get() = Locale.getDefault()
    val defaultLocale: Locale = Locale.US

    val currencyValue: BigDecimal
        get() = BigDecimal.valueOf(rawValue, decimalDigits)

    init {
        addTextChangedListener(CurrencyTextWatcher(this))
    }

    /**
     * Shows the amount; the watcher turns its minor units back into the formatted text.
     */
    fun setValue(amount: BigDecimal) {
        // Rounds to decimalDigits with HALF_UP and keeps the digits alone. For example, 12.345
        // becomes 12.35 and the text set is "1235"; -1.5 becomes "-150".
        setText(amount.setScale(decimalDigits, java.math.RoundingMode.HALF_UP).unscaledValue().toString())
    }
}
