/*
 * Defines two no-argument composable lambdas for an offer summary item. summaryItemLambda draws
 * nothing: its drawing branch only opens and closes a trace section. summaryItemContentLambda
 * builds a layout node by hand. It first gathers a measure policy, the composite key hash, the
 * current locals and a processed modifier. Then it writes them into the node through Updater,
 * emits an OfferSummaryIconItem and an 8 dp element as children between composer.q() and
 * composer.O(), and ends the trace.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import com.zalrolin.android.R
import units.DpUnits

object OfferSummaryItemComposables {
    /**
     * Has a trace key and a change check but no UI call, so invoking it emits nothing.
     */
    val summaryItemLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1986521042,
            false,
            object : Function2<Composer, Int, Unit> {
                override fun invoke(
                    composer: Composer,
                    changed: Int
                ) {
                    // Enters the trace branch unless changed and 3 equals 2 while composer.r() is
                    // true; for example changed = 3 always enters.
                    if ((changed and 3) != 2 || !composer.r()) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1986521042,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferSummaryItemKt.lambda-1.<anonymous> (OfferSummaryItem.kt:24)"
                            )
                        }
                        // Ends the section right after it starts because nothing is emitted
                        // between the two calls.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.z()
                    }
                }
            }
        ) as Function2<Composer, Int, Unit>
    /**
     * Lays out a fixed icon item followed by an 8 dp element inside one node.
     */
    val summaryItemContentLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1706659912,
            false,
            object : Function2<Composer, Int, Unit> {
                override fun invoke(
                    composer: Composer,
                    changed: Int
                ) {
                    // Uses the same two-bit rule as summaryItemLambda: changed = 2 with
                    // composer.r() true goes to composer.z() and emits no node.
                    if ((changed and 3) != 2 || !composer.r()) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1706659912,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferSummaryItemKt.lambda-2.<anonymous> (OfferSummaryItem.kt:74)"
                            )
                        }
                        // Emits the layout node that holds the icon item and the spacer below
                        val modifier: Modifier.Companion = Modifier
                        // The measure policy is computed before the node exists so that Updater
                        // can store it on the node below.
                        val measurePolicy: MeasurePolicy = h_2.a(Arrangement.h(), Alignment.Companion.k(), composer, 0)
                        // This hash is read up front so it can be compared with the value
                        // updater.f() returns further down.
                        val compositeKeyHash = ComposablesKt.a(composer, 0)
                        // The locals are captured before the node is set up and are written into
                        // it afterwards.
                        val localMap: CompositionLocalMap = composer.D()
                        // The plain Modifier is passed through ComposedModifierKt.e with the
                        // composer before it is stored on the node.
                        val materializedModifier: Modifier = ComposedModifierKt.e(composer, modifier)
                        val companion: ComposeUiNode.Companion = ComposeUiNode.Companion
                        val factory: Function0<ComposeUiNode> = companion.a()
                        // invalidApplier is reached only when composer.t() does not return an
                        // Applier.
                        if (composer.t() !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.q()
                        // The factory from companion.a() is handed to composer.w only when
                        // composer.l() is true; otherwise composer.F() is called and the factory
                        // is unused.
                        if (composer.l()) {
                            composer.w(factory)
                        } else {
                            composer.F()
                        }
                        // All four writes below go through this one updater, in the order policy,
                        // locals, key hash, modifier.
                        val updater: Composer = Updater.a(composer)
                        Updater.b(updater, measurePolicy, companion.c())
                        Updater.b(updater, localMap, companion.e())
                        val setCompositeKeyHash = companion.b()
                        // The hash is written only when updater.l() is true or the stored value
                        // differs. For example, an unchanged hash with l() false skips both calls.
                        if (updater.l() || updater.f() != compositeKeyHash) {
                            updater.I(compositeKeyHash)
                            updater.y(compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater.b(updater, materializedModifier, companion.d())
                        val layoutScope = j_2
                        // Both arguments are fixed: the ic_account_circle_grey_badge drawable and
                        // the label "Summary Item Content".
                        OfferSummaryIconItem(
                            R.drawable.ic_account_circle_grey_badge,
                            "Summary Item Content",
                            composer,
                            54,
                            0
                        )
                        // Emitted after the icon item, so it comes second among the node's
                        // children; its modifier is sized from DpUnits.dp(8).
                        I_2.a(
                            SizeKt.i(
                                modifier,
                                DpUnits.dp(8)
                            ),
                            composer,
                            6
                        )
                        // Pairs with composer.q() above; every child emitted between the two calls
                        // belongs to this node.
                        composer.O()
                        // Balances the conditional traceEventStart at the top of the drawing
                        // branch.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.z()
                    }
                }
            }
        ) as Function2<Composer, Int, Unit>
}
