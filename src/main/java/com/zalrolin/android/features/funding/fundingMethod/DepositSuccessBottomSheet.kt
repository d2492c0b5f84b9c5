/*
 * Shows a full-screen deposit-success sheet with a message and an optional new-balance line.
 * create stores the balance as a string in the arguments, together with the base class
 * auto-dismiss arguments. onViewCreated parses the balance back and chooses between a formatted
 * balance label and an error label. The back key and the action button both invoke the same
 * optional callback.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.FullScreenBottomSheetDialogFragment
import com.zalrolin.android.components.dialogs.ViewBoundBottomSheetDialogFragment
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import app.ui.binding.DepositSuccessBinding
import java.math.BigDecimal

class DepositSuccessBottomSheet :
    FullScreenBottomSheetDialogFragment<DepositSuccessBinding>(R.layout.deposit_success) {

    companion object {
        val TAG = DepositSuccessBottomSheet::class.java.simpleName
        /**
         * The default newBalance of -1 is a negative value. onViewCreated turns any negative value
         * into the balance error text instead of a formatted amount.
         */
        fun create(
            successMessage: String,
            newBalance: BigDecimal = (-1).toCurrencyDecimal(),
            showNewBalance: Boolean = true,
            autoDismiss: Boolean = false,
            dismissTime: Long = 0L
        ): DepositSuccessBottomSheet = DepositSuccessBottomSheet().apply {
            arguments = bundleOf(
                "successMessage" to successMessage,
                "newBalance" to newBalance.toString(),
                "showNewBalance" to showNewBalance
            ).apply {
                // Merges the auto-dismiss flag and delay into the same Bundle so the base class
                // can read them.
                putAll(ViewBoundBottomSheetDialogFragment.createArguments(autoDismiss, dismissTime))
            }
        }
    }

    private var onActionCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The callback runs on back-key release only. Returning false leaves the default back
            // handling in place.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onActionCallback?.invoke()
                }
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or unparsable string falls back to 0. That gives a formatted zero balance, not
        // the error text.
        val newBalance =
            arguments?.getString("newBalance").parseCurrencyOrDefault(0)

        setToolbarVisible(false)
        views.messageView.text = arguments?.getString("successMessage") ?: String.empty()
        views.balanceView.apply {
            visibility =
                if (arguments?.getBoolean("showNewBalance") == true) View.VISIBLE else View.GONE
            // For example, "-1" parses to -1, which fails this check and shows
            // l_deposit_success_balance_error.
            text = if (newBalance >= BigDecimal.ZERO) {
                getString(
                    R.string.l_deposit_success_balance_label,
                    newBalance.formatCurrency()
                )
            } else {
                getString(R.string.l_deposit_success_balance_error)
            }
        }
        views.actionButton.setOnClickListener {
            onActionCallback?.invoke()
        }
    }

    fun setOnActionCallback(onActionCallback: (() -> Unit)?) {
        this.onActionCallback = onActionCallback
    }

    override fun bindContentView(view: View): DepositSuccessBinding {
        return DepositSuccessBinding.bind(view)
    }
}
