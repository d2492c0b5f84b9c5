/*
 * Builds a list header by passing an uppercase title from a string resource, plus a nested content
 * block, to ListHeaderWithContent. That block keeps a click lambda in its own composer and
 * rebuilds it only when the check on onHeaderClick reports true. It hands the lambda to
 * ClickableKt.d to form the modifier given to IconKt.b. The string passed to IconKt.b combines the
 * formatted track count from state.tab with the display name of state.manageStableSortType, and
 * both are read each time the inner block runs. Clicks reach onHeaderClick through invokeCallback
 * with no arguments.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.F_2
import androidx.compose.foundation.lazy.b_2
import androidx.compose.material.IconKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.g_2
import com.zalrolin.android.ui.common.ListHeaderWithContent
import functions.ComposableFunction3
import icons.IconVectors
import resources.StringResources
import app.ui.state.BrineZoUIState
import theme.AppTheme

private class ListHeaderSection(
    private val onHeaderClick: () -> Unit,
    private val state: BrineZoUIState
) : ComposableFunction3<b_2, h_2, Int, Unit> {
    override fun invoke(scope: b_2, composer: h_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 17) == 16 && composer.r()) {
            composer.z()
            return
        }
        if (j_2.J()) {
            j_2.S(
                -1858329243,
                changed,
                -1,
                "com.zalrolin.android.ui.brinezo.StableItemsList.<anonymous>.<anonymous>.<anonymous> (BrineZoScreen.kt:513)"
            )
        }
        // The text is uppercased after lookup, so the header shows the resource text in capitals
        // however it is stored.
        val listTitle = StringResources.stringResource(
            2132018698,
            composer,
            6
        ).uppercase()
        ListHeaderWithContent(
            listTitle,
            androidx.compose.runtime.internal.b_2.e(
                -1337424218,
                true,
                object : ComposableFunction3<F_2, h_2, Int, Unit> {
                    // Runs as the header's content with its own composer and change flags,
                    // separate from the outer invoke, so it can skip or rerun on its own.
                    override fun invoke(rowScope: F_2, rowComposer: h_2, rowChanged: Int) {
                        if ((rowChanged and 17) == 16 && rowComposer.r()) {
                            rowComposer.z()
                            return
                        }
                        if (j_2.J()) {
                            j_2.S(
                                -1337424218,
                                rowChanged,
                                -1,
                                "com.zalrolin.android.ui.brinezo.StableItemsList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BrineZoScreen.kt:517)"
                            )
                        }
                        val headerModifier = g_2.a
                        rowComposer.R(42364464)
                        // Here onClick holds the Boolean result of Q for onHeaderClick, not a
                        // handler; it decides whether the stored lambda is rebuilt.
                        val onClick = rowComposer.Q(onHeaderClick)
                        var value = rowComposer.f()
                        if (onClick || (value == h_2.a.a())) {
                            // The lambda captures this instance, so a click runs the onHeaderClick
                            // field held by the ListHeaderSection that built it.
                            value = { invokeCallback(onHeaderClick) }
                            rowComposer.I(value)
                        }
                        rowComposer.H()
                        // The cached lambda goes in as the click argument alongside g_2.a, and the
                        // returned value becomes the third argument of IconKt.b.
                        val clickableModifier = ClickableKt.d(
                            headerModifier,
                            false,
                            null,
                            null,
                            value as () -> Unit,
                            7,
                            null
                        )
                        // The second argument is a string resource filled with the count,
                        // formatted with 2, and the sort type's display name, so it changes
                        // whenever either field of state changes.
                        IconKt.b(
                            IconVectors.imageVector(AppTheme.AppThemeColors.icon),
                            StringResources.stringResource(
                                2132018719,
                                arrayOf(
                                    StringResources.formatNumber(state.tab.track.count, 2, rowComposer, 48),
                                    StringResources.stringResource(state.manageStableSortType.displayName, rowComposer, 0)
                                ),
                                rowComposer,
                                6
                            ),
                            clickableModifier,
                            0L,
                            rowComposer,
                            0,
                            8
                        )
                        if (j_2.J()) {
                            j_2.R()
                        }
                    }
                },
                composer,
                54
            ) as ComposableFunction3<F_2, h_2, Int, Unit>,
            0L,
            null,
            false,
            null,
            null,
            composer,
            24624,
            108
        )
        if (j_2.J()) {
            j_2.R()
        }
    }

    private fun invokeCallback(callback: () -> Unit) = callback()
}
