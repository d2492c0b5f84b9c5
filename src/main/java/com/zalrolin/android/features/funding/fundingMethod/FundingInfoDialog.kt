/*
 * Shows a bottom sheet with a title and message passed through create-time arguments. The message
 * is stored as a CharSequence, and link handling is enabled for it when it is a SpannableString.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment
import app.ui.binding.TextOnlyBinding

class FundingInfoDialog : CdiBottomSheetDialogFragment<TextOnlyBinding>(R.layout.text_only) {

    companion object {
        private val TAG = FundingInfoDialog::class.java.simpleName
        fun createInstance(title: String, message: CharSequence): FundingInfoDialog =
            FundingInfoDialog().apply {
                // The message goes in as a CharSequence, not a String, so spans put in by the
                // caller can reach the text view.
                arguments = bundleOf("TITLE" to title, "MESSAGE" to message)
            }
    }

    private val title: String? by lazy { arguments?.getString("TITLE") }
    private val message: CharSequence? by lazy { arguments?.getCharSequence("MESSAGE") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views.tvTextOnlyMessage.apply {
            text = message
            // Only a SpannableString gets LinkMovementMethod, which makes its link spans tappable.
            // Other CharSequence types are shown without it.
            if (message is SpannableString) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // The toolbar title is set only when a TITLE argument exists.
        title?.let { setToolbarTitle(it) }
    }

    override fun bindContentView(view: View): TextOnlyBinding {
        return TextOnlyBinding.bind(view)
    }
}
