/*
 * Shows a bottom sheet titled from its arguments. The grClaim group is visible only when create
 * was called with showAmexCvv true and is otherwise GONE.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment
import com.zalrolin.android.utilities.empty
import app.ui.binding.GroupedImageTextBinding

class CvvBottomSheetDialogFragment : CdiBottomSheetDialogFragment<GroupedImageTextBinding>(R.layout.grouped_image_text) {

    companion object {
        fun create(showAmexCvv: Boolean, title: String) =
            CvvBottomSheetDialogFragment().apply {
                arguments = bundleOf("show_amex_cvv" to showAmexCvv, "title" to title)
            }
    }

    /**
     * Both values are read lazily from arguments. A missing title becomes an empty string, and
     * missing arguments give false.
     */
    private val title: String by lazy { arguments?.getString("title") ?: String.empty() }
    private val showAmexCvv by lazy { arguments?.getBoolean("show_amex_cvv") ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(title)
        views.grClaim.setVisibility(if(showAmexCvv) View.VISIBLE else View.GONE)
    }

    override fun bindContentView(view: View): GroupedImageTextBinding {
        return GroupedImageTextBinding.bind(view)
    }
}
