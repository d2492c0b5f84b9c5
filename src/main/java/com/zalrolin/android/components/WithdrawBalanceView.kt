/*
 * A layout that shows an account balance, an available balance and three pending amounts, each
 * formatted as currency with a symbol. Its info icons explain the bonus, PayPal and ACH pending
 * amounts. A tap builds a dialog here but hands it to the form update listener to show, so taps do
 * nothing visible until a listener is set. The pending-bonus group is shown only when the
 * SHOW_OFFERS toggle is on when the view is built.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.features.funding.fundingMethod.FundingInfoDialog
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFormUpdateListener
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.lazyFindView
import java.math.BigDecimal

class WithdrawBalanceView : ConstraintLayout {
    /**
     * Null until setFormUpdateListener is called; showInfoDialog skips the call while it is null.
     */
    private var formUpdateListener: FundingMethodFormUpdateListener? = null

    /**
     * Lookups are lazy, so each child is found on first use after inflation.
     */
    private val accountBalanceView by lazyFindView<TextView>(R.id.withdrawal_account_balance_value_text_view)
    private val availableBalanceView by lazyFindView<TextView>(R.id.withdrawal_available_balance_value_text_view)
    private val pendingBonusView by lazyFindView<TextView>(R.id.withdrawal_pending_bonuses_value_text_view)
    private val pendingACHBankingView by lazyFindView<TextView>(R.id.withdrawal_pending_ach_banking_value_text_view)
    private val pendingPayPalView by lazyFindView<TextView>(R.id.withdrawal_pending_pay_pal_text_view)

    private val pendingBonusInfo by lazyFindView<ImageView>(R.id.pending_bonuses_info_image_view)
    private val pendingPayPalInfo by lazyFindView<ImageView>(R.id.pay_pal_info_image_view)
    private val pendingACHBankingInfo by lazyFindView<ImageView>(R.id.ach_info_image_view)

    private val pendingBonusGroup by lazyFindView<Group>(R.id.offers_group)

    /**
     * Passes 0 as the default style attribute, so no theme style is applied by default.
     */
    constructor(context: Context, attrSet: AttributeSet?) : this(context, attrSet, 0)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        // Inflation must come first, since bindInfoClicks and the toggle line below use the lazy
        // child lookups.
        inflate(context, R.layout.view_withdrawal_balances, this)
        this.bindInfoClicks()

        // The toggle is read only here, so a later change needs a new view.
        pendingBonusGroup.isVisible = FeatureToggles.SHOW_OFFERS.enabled
    }

    /**
     * Each icon takes its own message and title strings, read when tapped and not when bound.
     */
    private fun bindInfoClicks() {
        pendingBonusInfo.setOnClickListener {
            val message = context.getString(R.string.funding_pending_bonus_message)
            val title = context.getString(R.string.funding_pending_bonus_message_title)
            showInfoDialog(message, title)
        }

        pendingPayPalInfo.setOnClickListener {
            val message = context.getString(R.string.funding_pending_pay_pal_message)
            val title = context.getString(R.string.funding_pending_pay_pal_message_title)
            showInfoDialog(message, title)
        }

        pendingACHBankingInfo.setOnClickListener {
            val message = context.getString(R.string.funding_pending_ach_message)
            val title = context.getString(R.string.funding_pending_ach_message_title)
            showInfoDialog(message, title)
        }
    }

    /**
     * Sets only the text; each amount is shown through formatCurrency with its symbol, and no sums
     * or checks are done here.
     */
    fun setBalances(
        accountBalance: BigDecimal,
        availableBalance: BigDecimal,
        pendingBonus: BigDecimal,
        pendingACHBanking: BigDecimal,
        pendingPayPal: BigDecimal
    ) {
        accountBalanceView.text = accountBalance.formatCurrency(showSymbol = true)
        availableBalanceView.text = availableBalance.formatCurrency(showSymbol = true)
        pendingBonusView.text = pendingBonus.formatCurrency(showSymbol = true)
        pendingACHBankingView.text = pendingACHBanking.formatCurrency(showSymbol = true)
        pendingPayPalView.text = pendingPayPal.formatCurrency(showSymbol = true)
    }

    /**
     * Replaces any earlier listener; dialogs from later taps go to the new one.
     */
    fun setFormUpdateListener(listener: FundingMethodFormUpdateListener) {
        formUpdateListener = listener
    }

    private fun showInfoDialog(message: String, title: String) {
        // createInstance takes the title first, the reverse of this method's parameter order.
        val dialog = FundingInfoDialog.createInstance(title, message)
        formUpdateListener?.onShowDialog(dialog)
    }
}
