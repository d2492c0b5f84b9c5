/*
 * Shows a funding amount, its transaction fee and their total on an inflated layout. The amount
 * and fee are kept in fields, and each setter updates its own text and then recomputes the total,
 * so the total always shows the latest pair. setFundingDetails sets both labels and then routes
 * the values through those same setters.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class FundingFeeView @JvmOverloads constructor(
	context: Context,
	attrSet: AttributeSet?,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrSet, defStyleAttr) {
	private val fundingActionLabelView = lazyFindView<TextView>(R.id.funding_action_amount_label)
	private val amountView = lazyFindView<TextView>(R.id.funding_action_amount)
	private val fundingFeeLabelView = lazyFindView<TextView>(R.id.transaction_fee_label)
	private val transactionFeeView = lazyFindView<TextView>(R.id.transaction_fee)
	private val totalAmountView = lazyFindView<TextView>(R.id.total_amount)

	/**
	 * Both values start at zero so that a total can be computed before either setter runs.
	 */
	private var transactionFee = BigDecimal.ZERO.toCurrencyDecimal()
	private var amount = BigDecimal.ZERO.toCurrencyDecimal()

	init {
		inflate(context, R.layout.funding_fee_layout, this)
	}

	/**
	 * Example: an amount of 100.00 and a fee of 2.50 give 102.50, which is then formatted with
	 * formatCurrency(true).
	 */
	private fun updateTotalAmount() {
		val total = amount.add(transactionFee)

		totalAmountView.value.apply {
			text = total.formatCurrency(true)
		}
	}

	fun setFundingDetails(
		amount: BigDecimal,
		fee: BigDecimal,
		fundType: String,
		fundingAction: FundingActions
	) {
		fundingFeeLabelView.value.text = context.getString(R.string.transaction_fee, fundType)
		// Any action other than WITHDRAW gets the deposit label.
		fundingActionLabelView.value.text = when(fundingAction) {
			FundingActions.WITHDRAW -> context.getString(R.string.total_to_withdraw)
			else -> context.getString(R.string.total_to_deposit)
		}

		// The total is recomputed after each call; once the second call finishes, it reflects both
		// new values.
		setTransactionFee(fee)
		setAmount(amount)
	}

	fun setTransactionFee(fee: BigDecimal?) {
		// A null fee counts as zero.
		transactionFee = fee ?: BigDecimal.ZERO.toCurrencyDecimal()

		transactionFeeView.value.apply {
			text = transactionFee.formatCurrency(true)
		}
		updateTotalAmount()
	}

	fun setAmount(amount: BigDecimal) {
		this.amount = amount

		amountView.value.apply {
			// The qualifier reads the field instead of the parameter that shadows it; both hold
			// the same value after the assignment above.
			text = this@FundingFeeView.amount.formatCurrency(true)
		}
		updateTotalAmount()
	}
}
