/*
 * Bottom sheet dialog that shows an expert's image, name and bio in a Compose view themed with
 * AffiliateTheme. newInstance packs the three strings into the fragment arguments, and lazy
 * properties read them back, using empty strings when they are missing. When the dialog is shown,
 * the sheet is made non-hideable, sized to half the screen height and expanded. After the view is
 * created, the content is set and the toolbar title is taken from a string resource.
 */
package com.zalrolin.android.components

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import app.ui.binding.ScrollComposeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment
import com.zalrolin.android.ui.picks.ExpertPicksBioContent
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.AffiliateTheme

private const val NAME = "NAME"
private const val BIO = "BIO"
private const val IMAGE_URI = "IMAGE_URI"

class ExpertProfileBottomSheetDialogFragment :
    CdiBottomSheetDialogFragment<ScrollComposeBinding>(R.layout.fragment_scroll_compose) {

    private val name by lazy {
        arguments?.getString(NAME) ?: String.empty()
    }
    private val bio by lazy {
        arguments?.getString(BIO) ?: String.empty()
    }
    private val imageUri by lazy {
        arguments?.getString(IMAGE_URI) ?: String.empty()
    }

    companion object {
        fun newInstance(
            name: String,
            expertBio: String,
            imageUri: String
        ): ExpertProfileBottomSheetDialogFragment {
            return ExpertProfileBottomSheetDialogFragment().apply {
                arguments = bundleOf(NAME to name, BIO to expertBio, IMAGE_URI to imageUri)
            }
        }
    }

    /**
     * Requires the fragment's context to be an Activity; the cast throws otherwise.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (getContext() as Activity).windowManager
            .defaultDisplay
            .getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isHideable = false
        val sheetLayoutParams = bottomSheet.layoutParams
        val height = getScreenHeight()
        // Half the display height in pixels, so 2400 gives a 1200-pixel sheet. The new height only
        // takes effect once layoutParams is assigned back on the next line.
        sheetLayoutParams?.height = height / 2
        bottomSheet.layoutParams = sheetLayoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog is shown, when the sheet view is in place to be looked up and
        // resized.
        dialog.setOnShowListener {
            expandBottomSheet(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun bindContentView(view: View): ScrollComposeBinding {
        return ScrollComposeBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AffiliateTheme {
                    ExpertPicksBioContent(
                        imageUri = imageUri,
                        expertName = name,
                        bio = bio
                    )
                }
            }
        }
        setToolbarTitle(getString(R.string.expert_picks_mgr_bio_title))
    }

}
