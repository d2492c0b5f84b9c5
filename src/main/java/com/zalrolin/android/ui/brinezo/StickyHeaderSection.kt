/*
 * Builds a collapsible header whose title is an uppercase string resource and whose subtitle is
 * state.titleRes filled with the formatted track count. It then emits I_2.a with a fixed 16 dp
 * size. The icon comes from state.chevronIcon, and onClick is passed straight to
 * CollapsibleListHeader, so this class changes no state itself when clicked.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.g_2
import com.zalrolin.android.ui.common.CollapsibleListHeader
import functions.ComposableFunction3
import resources.StringResources
import app.ui.state.BrineZoUIState
import units.DpUnits

private class StickyHeaderSection(
    private val state: BrineZoUIState,
    private val onClick: () -> Unit
) : ComposableFunction3<b_2, h_2, Int, Unit> {
    override fun invoke(scope: b_2, composer: h_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 17) == 16 && composer.r()) {
            composer.z()
            return
        }
        if (j_2.J()) {
            j_2.S(
                1886105326,
                changed,
                -1,
                "com.zalrolin.android.ui.brinezo.StableItemsList.<anonymous>.<anonymous>.<anonymous> (BrineZoScreen.kt:471)"
            )
        }
        // The title uses a fixed resource id, while the subtitle's id varies with state.titleRes.
        val title = StringResources.stringResource(
            2132018699,
            composer,
            6
        ).uppercase()
        CollapsibleListHeader(
            title,
            StringResources.stringResource(
                state.titleRes,
                arrayOf(StringResources.formatNumber(state.tab.track.count, 2, composer, 48)),
                composer,
                0
            ),
            false,
            state.chevronIcon,
            onClick,
            composer,
            0,
            4
        )
        // Emitted after the header in the same group; its size argument is constant and does not
        // depend on state.
        I_2.a(
            SizeKt.i(g_2.a, DpUnits.dp(16)),
            composer,
            6
        )
        if (j_2.J()) {
            j_2.R()
        }
    }
}
