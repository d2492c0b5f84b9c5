/*
 * Bottom sheet asking the user to confirm replacing a funding method, using the display name
 * passed in its arguments. Both buttons dismiss the sheet after recording the choice in doReplace.
 * onDismiss then reports that choice to the close listener, so the result reaches the caller only
 * through dismissal.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.FullScreenBottomSheetDialogFragment
import app.ui.binding.ReplaceMethodBinding

class ReplaceMethodBottomSheet : FullScreenBottomSheetDialogFragment<ReplaceMethodBinding>(R.layout.replace_method) {
    companion object {
        val TAG: String = ReplaceMethodBottomSheet::class.java.simpleName

        fun createInstance(
            displayName: String
        ): ReplaceMethodBottomSheet {
            // The name goes into the arguments bundle so that it survives fragment recreation.
            return ReplaceMethodBottomSheet().apply {
                arguments = bundleOf(
                    "DISPLAY_NAME" to displayName
                )
            }
        }
    }

    /**
     * Read lazily from the arguments, and null if none were set.
     */
    private val displayName: String? by lazy {
        arguments?.getString("DISPLAY_NAME")
    }

    /**
     * Starts false, so closing by swipe or back reports no replacement.
     */
    private var doReplace = false
    private var onClose: ((Boolean) -> Unit)? = null

    override fun bindContentView(view: View): ReplaceMethodBinding = ReplaceMethodBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarVisible(false)
        views.replaceMessage.text = getString(R.string.replace_method_warning, displayName)

        views.cancelButton.setOnClickListener {
            doReplace = false
            dismiss()
        }

        views.replaceButton.setOnClickListener {
            doReplace = true
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the parent's dismiss handling, and does nothing if no listener was set.
        onClose?.invoke(doReplace)
    }

    fun setOnCloseListener(block: (Boolean) -> Unit) {
        onClose = block
    }
}
