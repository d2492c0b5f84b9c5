/*
 * A layout that pairs a currency entry field with min and max labels and a warning line, taking
 * its start amount, bounds and warning text from XML attributes. Each edit of the amount field
 * first passes the new value to the listener's onAmountChanged and then re-evaluates the min/max
 * state. That evaluation sets the labels' activated state, reports out-of-range amounts through
 * onMinMaxError and shows or hides the warning. setMinMax and setFundingInputListener run the same
 * evaluation, so a listener attached later gets an error callback at once if the current amount is
 * already out of range.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zalrolin.android.R
import com.zalrolin.android.utilities.addAfterTextChangedCallback
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.showKeyboard
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class FundingInputView : ConstraintLayout {
    interface FundingInputListener {
        fun onAmountChanged(value: BigDecimal)
        /**
         * The three flags are worked out separately, so they can all be false: with min 0, max 100
         * and an amount of 0, the amount fails isAmountValid but is neither below min nor above
         * max.
         */
        fun onMinMaxError(value: BigDecimal, lessThanMin: Boolean, moreThanMax: Boolean, maxLessThanMin: Boolean)
    }

    /**
     * Null until setFundingInputListener is called, so evaluations during construction only update
     * the views.
     */
    private var listener: FundingInputListener? = null

    val minView by lazyFindView<TextView>(R.id.fundingInputMin)
    val amountView by lazyFindView<CurrencyEditText>(R.id.fundingInputAmount)
    val maxView by lazyFindView<TextView>(R.id.fundingInputMax)
    val warningView by lazyFindView<TextView>(R.id.fundingInputWarning)

    /**
     * Set from the start amount at construction; the warning can show only when this is above zero
     * and the entered amount is below it.
     */
    var suggestedAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal()

    private var minAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal()
    private var maxAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal()
    /**
     * When false, isAmountValid checks only that the amount is above zero, but updateMinMaxState
     * still derives the label flags from the bounds.
     */
    var validateMinMax = true

    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.fundingInputStyle)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        inflate(context, R.layout.view_funding_input, this)

        val styledAttrs = context.obtainStyledAttributes(attrSet, R.styleable.FundingInputView, defStyleAttr, R.style.FundingInput)

        // A missing attribute falls back to "0", so unset bounds are parsed with a default of 0.
        val startAmount = styledAttrs.getString(R.styleable.FundingInputView_startAmount) ?: "0"
        val minAmount = styledAttrs.getString(R.styleable.FundingInputView_minAmount) ?: "0"
        val maxAmount = styledAttrs.getString(R.styleable.FundingInputView_maxAmount) ?: "0"
        val warningText = styledAttrs.getString(R.styleable.FundingInputView_warningText) ?: String.empty()


        amountView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) { amountView.showKeyboard() }
        }
        // The listener hears about the new value before the min/max evaluation, so onAmountChanged
        // always comes before any onMinMaxError for the same edit.
        amountView.addAfterTextChangedCallback {
            listener?.onAmountChanged(currencyValue)
            updateMinMaxState(currencyValue)
        }

        // The bounds are set before the amount.
        setMinMax(minAmount.parseCurrencyOrDefault(0), maxAmount.parseCurrencyOrDefault(0))
        setAmount(startAmount.parseCurrencyOrDefault(0))
        // Assigning this field doesn't re-run the warning check; it takes effect on the next
        // min/max evaluation.
        suggestedAmount = startAmount.parseCurrencyOrDefault(0)
        setWarningText(warningText)

        // Min and max labels are visible unless the attribute turns them off.
        showMinMax = styledAttrs.getBoolean(R.styleable.FundingInputView_showMinMax, true)

        // Recycled only after every attribute has been read.
        styledAttrs.recycle()
    }

    private fun updateWarning(amount: BigDecimal) {
        // Example: with non-blank warning text, suggested 50 and amount 20, the warning shows; at
        // amount 60, or with blank text, it hides.
        val shouldShow = !warningView.text.isNullOrBlank() && suggestedAmount > BigDecimal.ZERO.toCurrencyDecimal() && amount < suggestedAmount
        showWarning = shouldShow
    }

    private var showWarning: Boolean
        get() = warningView.isVisible
        set(value) {
            warningView.isVisible = value
        }

    /**
     * Skips everything, warning included, when neither bound is above zero, so a view without
     * bounds keeps its labels and warning as they are.
     */
    private fun updateMinMaxState(amount: BigDecimal) {
        if (minAmount <= BigDecimal.ZERO && maxAmount <= BigDecimal.ZERO) {
            return
        }

        // Example: with min 10, max 100 and amount 5, only the min label is activated; with max 5
        // and min 10, both are activated whatever the amount is.
        if (!isAmountValid(amount)) {
            val lowerThanMin = amount < minAmount
            val higherThanMax = amount > maxAmount
            val minMaxError = maxAmount < minAmount

            minView.isActivated = lowerThanMin || minMaxError
            maxView.isActivated = higherThanMax || minMaxError

            // An inverted range makes the field unfocusable, and nothing in this class makes it
            // focusable again.
            if (minMaxError) {
                amountView.isFocusable = false
            }

            listener?.onMinMaxError(amount, lowerThanMin, higherThanMax, minMaxError)
        } else {
            minView.isActivated = false
            maxView.isActivated = false
        }

        // Runs on both branches, so the warning follows every edit once a bound is set.
        updateWarning(amount)
    }

    fun isAmountValid(amount: BigDecimal): Boolean {
        if (amount <= BigDecimal.ZERO) return false
        if (validateMinMax) {
            // With validation on, a max of zero or less rejects every amount; for example, min 10
            // and max 0 accepts nothing.
            if (maxAmount <= BigDecimal.ZERO || maxAmount < minAmount) return false
            if (amount > maxAmount || amount < minAmount) return false
        }

        return true
    }

    val currencyValue: BigDecimal
        get() = amountView.currencyValue

    fun getImeOptions(): Int {
        return amountView.imeOptions
    }

    fun setImeOptions(imeOptions: Int) {
        amountView.imeOptions = imeOptions
    }

    /**
     * The getter reads only the min label; the setter keeps both labels in step.
     */
    var showMinMax: Boolean
        get() = minView.isVisible
        set(value) {
            minView.isVisible = value
            maxView.isVisible = value
        }

    /**
     * A null argument leaves that bound and its label unchanged; if both are null, no
     * re-evaluation happens.
     */
    fun setMinMax(min: BigDecimal?, max: BigDecimal?) {
        min?.apply {
            minAmount = min
            minView.text = context.getString(R.string.funding_input_min, minAmount.formatCurrency())
        }
        max?.apply {
            maxAmount = max
            maxView.text = context.getString(R.string.funding_input_max, maxAmount.formatCurrency())
        }

        if (min != null || max != null) {
            updateMinMaxState(currencyValue)
        }
    }

    fun setAmount(amount: BigDecimal) {
        amountView.setValue(amount)
    }

    /**
     * Replaces any earlier listener and evaluates the current amount straight away.
     */
    fun setFundingInputListener(listener: FundingInputListener) {
        this.listener = listener
        updateMinMaxState(currencyValue)
    }

    fun setWarningText(text: String) {
        warningView.text = text
    }
}
