/*
 * Defines four composable lambdas for offer error content, each built once by
 * composableLambdaInstance when the object initialises and stored in a val. placeholderLambda
 * draws nothing, and buttonLambda draws an alert icon. descriptionLambda draws the fixed text
 * "Test description". titleLambda calls OffersErrorContent with the title "Title" and
 * descriptionLambda. The three scope-receiving lambdas check bits 0x11 of changed, while
 * titleLambda checks the low two bits, and each one brackets its work in a conditional trace
 * section.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.i_2
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.icons.AlertIcon
import functions.ComposableFunction3

object OffersErrorContentComposables {
    /**
     * The drawing branch only starts and ends a trace section, so invoking it emits nothing.
     */
    val placeholderLambda: ComposableFunction3<i_2, Composer, Int, Unit> =
        composableLambdaInstance(
            -1220024577,
            false,
            object : ComposableFunction3<i_2, Composer, Int, Unit> {
                // Forwards to content, where the check and trace calls live.
                override fun invoke(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) = content(
                    scope,
                    composer,
                    changed
                )

                fun content(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) {
                    // composer.z() runs only when changed and 0x11 equals 16 and composer.r() is
                    // true; changed = 1 gives 1, so the branch always goes to the trace calls.
                    if ((changed and 0x11) == 16 && composer.r()) {
                        composer.z()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1220024577,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersErrorContentKt.lambda-1.<anonymous> (OffersErrorContent.kt:17)"
                            )
                        }
                        // Nothing sits between start and end, so this section stays empty.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }
            }
        ) as ComposableFunction3<i_2, Composer, Int, Unit>
    /**
     * Button slot content showing an alert icon tinted with a theme colour. The modifier keeps its
     * default.
     */
    val buttonLambda: ComposableFunction3<i_2, Composer, Int, Unit> =
        composableLambdaInstance(
            -521268284,
            false,
            object : ComposableFunction3<i_2, Composer, Int, Unit> {
                // Only forwards its three arguments to content.
                override fun invoke(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) = content(
                    scope,
                    composer,
                    changed
                )

                fun content(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) {
                    // changed = 16 with composer.r() true goes to composer.z(); changed = 0 or 17
                    // draws the icon.
                    if ((changed and 0x11) == 16 && composer.r()) {
                        composer.z()
                    } else {
                        // Uses the same key that was passed to composableLambdaInstance, so the
                        // trace section is tied to this lambda.
                        if (isTraceInProgress()) traceEventStart(
                            -521268284,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersErrorContentKt.lambda-2.<anonymous> (OffersErrorContent.kt:27)"
                        )
                        // The true argument and the colour are passed explicitly.
                        AlertIcon(
                            tint = MaterialTheme.a(
                                composer,
                                MaterialTheme.b
                            ).l(),
                            isOpen = true
                        )
                        // Balances the conditional start above.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }
            }
        ) as ComposableFunction3<i_2, Composer, Int, Unit>
    /**
     * Draws a fixed text with no style argument, unlike textLambda in OfferErrorComposables, which
     * passes a theme style.
     */
    val descriptionLambda: ComposableFunction3<i_2, Composer, Int, Unit> =
        composableLambdaInstance(
            607621677,
            false,
            object : ComposableFunction3<i_2, Composer, Int, Unit> {
                override fun invoke(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) = content(
                    scope,
                    composer,
                    changed
                )

                fun content(
                    scope: i_2,
                    composer: Composer,
                    changed: Int
                ) {
                    // Same 0x11 rule: only the low bit pattern 16 combined with composer.r() true
                    // skips the text.
                    if ((changed and 0x11) == 16 && composer.r()) {
                        composer.z()
                    } else {
                        if (isTraceInProgress()) traceEventStart(
                            607621677,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersErrorContentKt.lambda-3.<anonymous> (OffersErrorContent.kt:43)"
                        )
                        // The string is a literal rather than a resource, so it is not localized.
                        TextKt.b(
                            "Test description",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        // Ends the section only when tracing is active, matching the start.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }
            }
        ) as ComposableFunction3<i_2, Composer, Int, Unit>
    /**
     * Draws OffersErrorContent with a fixed title and descriptionLambda as its description slot.
     */
    val titleLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1037250055,
            false,
            object : Function2<Composer, Int, Unit> {
                override fun invoke(
                    composer: Composer,
                    changed: Int
                ) {
                    // changed = 2 with composer.r() true goes to composer.z(); changed = 3 always
                    // draws.
                    if ((changed and 3) != 2 || !composer.r()) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1037250055,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersErrorContentKt.lambda-4.<anonymous> (OffersErrorContent.kt:40)"
                            )
                        }
                        // The title is a literal and the description lambda a single shared instance.
                        OffersErrorContent(
                            "Title",
                            OffersErrorContentComposables.descriptionLambda
                        )
                        // Closes the section opened before the OffersErrorContent call.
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
