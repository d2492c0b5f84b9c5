/*
 * Shows a bottom sheet saying that a deposit through a named funding method is pending.
 * createInstance stores the method name in the fragment arguments under "fundingMethod".
 * onViewCreated reads it back and puts it into the title in upper case and into the message in
 * lower case.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.binding.DepositPendingBinding
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.FullScreenBottomSheetDialogFragment
import com.zalrolin.android.utilities.empty

class DepositPendingBottomSheet : FullScreenBottomSheetDialogFragment<DepositPendingBinding>(
    R.layout.deposit_pending
) {

    companion object {
        val TAG: String = DepositPendingBottomSheet::class.java.simpleName
        fun createInstance(fundingMethod: String): DepositPendingBottomSheet {
            val args = bundleOf(
                "fundingMethod" to fundingMethod
            )
            // Passing the name through arguments, not a field, lets it survive when the system
            // recreates the fragment.
            return DepositPendingBottomSheet().apply { arguments = args }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarVisible(false)
        val fundingMethodName = arguments?.getString("fundingMethod") ?: String.empty()

        views.title.text = resources.getString(R.string.deposit_pending_header, fundingMethodName.uppercase())
        views.message.text = resources.getString(R.string.deposit_pending_info, fundingMethodName.lowercase())
        // The close button only dismisses the sheet and sends no result back.
        views.closeButton.setOnClickListener { dismiss() }
    }

    override fun bindContentView(view: View) = DepositPendingBinding.bind(view)
}
