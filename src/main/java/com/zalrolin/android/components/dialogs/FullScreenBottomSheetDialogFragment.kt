/*
 * Bottom sheet dialog fragment that opens fully expanded and stretches to the full window height,
 * using a toolbar-plus-stub binding as its frame and passing the main content layout straight to
 * the base class. onCreateDialog configures the sheet's behavior once the dialog is shown, and
 * onStart then sets the sheet container's height.
 */
package com.zalrolin.android.components.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ImageStubToolbarInflatedBinding

open class FullScreenBottomSheetDialogFragment<C : ViewBinding>(mainContentLayout: Int) :
    ViewBoundBottomSheetDialogFragment<ImageStubToolbarInflatedBinding, C>(mainContentLayout) {
    /**
     * Each getter casts its generic argument without a check, so only the binding produced by
     * inflate may be passed; any other binding throws ClassCastException.
     */
    override fun <T> getCloseButton(binding: T): ImageView =
        (binding as ImageStubToolbarInflatedBinding).ivAction

    override fun <T> getContentView(binding: T): ViewStub =
        (binding as ImageStubToolbarInflatedBinding).stub1

    override fun <T> getToolbar(binding: T): Toolbar =
        (binding as ImageStubToolbarInflatedBinding).toolbar

    /**
     * The final false means the root is not attached to container here; whoever receives the
     * binding attaches it.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): ImageStubToolbarInflatedBinding =
        ImageStubToolbarInflatedBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener {
                // it is the same dialog delivered as a DialogInterface, so it is cast back to
                // reach its behavior.
                val behavior: BottomSheetBehavior<FrameLayout> = (it as BottomSheetDialog).behavior

                // Keeps the sheet expanded whenever the user starts dragging it
                val sheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // All other states, including settling and collapsed, are left
                            // unchanged.
                            BottomSheetBehavior.STATE_DRAGGING -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Nothing to do
                    }
                }

                behavior.apply {
                    // With fit-to-contents off, expanded places the sheet's top at the top of its
                    // parent rather than at the height of its content.
                    isFitToContents = false
                    // The sheet cannot be swiped into the hidden state.
                    isHideable = false
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // No behavior properties are restored from saved state, so after recreation
                    // the values set here apply.
                    saveFlags = BottomSheetBehavior.SAVE_NONE
                    addBottomSheetCallback(sheetBehaviorCallback)
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // When the dialog is null, nothing happens; the !! throws if the dialog has no view with
        // the Material bottom sheet id.
        dialog?.let {
            (it.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.parent as? ViewGroup)
                ?.layoutParams
                ?.apply {
                    // The existing params object is changed in place, so the sheet's parent fills
                    // its own parent vertically.
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
        }
    }
}
