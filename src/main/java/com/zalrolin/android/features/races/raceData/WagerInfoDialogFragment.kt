/*
 * Shows wager information as a Hilt-injected dialog fragment. Its content is
 * WagerInfoBottomSheetContent drawn inside AffiliateTheme, and the sheet's callback dismisses the
 * dialog.
 */
package com.zalrolin.android.features.races.raceData

import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.evtavio.WagerInfoBottomSheetContent
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class WagerInfoDialogFragment : Hilt_WagerInfoDialogFragment() {

    companion object {
        val TAG: String = WagerInfoDialogFragment::class.java.simpleName
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            WagerInfoBottomSheetContent {
                dismiss()
            }
        }
    }
}
