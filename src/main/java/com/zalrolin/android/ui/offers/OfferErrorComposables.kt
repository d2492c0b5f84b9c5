/*
 * Defines four composable lambdas for an offer error screen, each built once by
 * composableLambdaInstance when the object initialises and kept in a val so every caller gets the
 * same instance. iconLambda and textLambda take a scope receiver and draw an accessible 36 dp icon
 * and a themed message. dividerLambda calls OfferError, and surfaceLambda places dividerLambda
 * inside SurfaceKt.a with a theme-derived colour. Every body has the same shape: a check on the
 * changed bitmask either calls composer.z() or runs the UI call between a paired traceEventStart
 * and traceEventEnd.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SurfaceKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.zalrolin.android.R
import functions.ComposableFunction3
import icons.iconVector
import resources.StringResources
import theme.AppTheme
import ui.theme.affiliate.tertiary
import units.DpUnits

object OfferErrorComposables {
    /**
     * Draws the error icon: a vector from iconVector(AppTheme.AppThemeColors), a localized content
     * description, a modifier built from DpUnits.dp(36) and a tint from tertiary() over a theme
     * value.
     */
    val iconLambda: ComposableFunction3<i_2, Composer, Int, Unit> =
        composableLambdaInstance(
            1600135757,
            false,
            object : ComposableFunction3<i_2, Composer, Int, Unit> {
                // Only forwards its three arguments to content, so the whole body lives in one
                // named method.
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
                    // composer.z() is reached only when bits 0x11 of changed equal exactly 16 and
                    // composer.r() is true. For example, changed = 16 gives 16 and 0x11 = 16, so
                    // r() decides; changed = 17 gives 17 and is never 16, so the icon is drawn.
                    if ((changed and 0x11) == 16 && composer.r()) {
                        composer.z()
                    } else {
                        // The trace key matches the key given to composableLambdaInstance, and a
                        // section is opened only while tracing is active, so it pairs with the
                        // conditional end below.
                        if (isTraceInProgress()) traceEventStart(
                            1600135757,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferErrorKt.lambda-1.<anonymous> (OfferError.kt:25)"
                        )
                        // The description is built in two steps: app_error is resolved first, then
                        // passed as the only format argument of feat_offer_error_accessibility.
                        IconKt.b(
                            iconVector(AppTheme.AppThemeColors),
                            StringResources.getFormattedString(
                                R.string.feat_offer_error_accessibility,
                                arrayOf<Any>(StringResources.getString(R.string.app_error, composer, 6)),
                                composer,
                                6
                            ),
                            SizeKt.q(Modifier, DpUnits.dp(36)),
                            tertiary(
                                MaterialTheme.a(
                                    composer,
                                    MaterialTheme.b
                                )
                            ),
                            composer,
                            384,
                            0
                        )
                        // Closes the trace section under the same condition that opened it, so the
                        // start and end calls stay balanced.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }
            }
        ) as ComposableFunction3<i_2, Composer, Int, Unit>
    /**
     * Draws the offer error message, taking the text style from i() on a theme value read through
     * the composer.
     */
    val textLambda: ComposableFunction3<i_2, Composer, Int, Unit> =
        composableLambdaInstance(
            -667753712,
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
                    // Same rule as iconLambda: changed = 16 with composer.r() true goes to
                    // composer.z(); any other low-bit pattern draws the text.
                    if ((changed and 0x11) == 16 && composer.r()) {
                        composer.z()
                    } else {
                        if (isTraceInProgress()) traceEventStart(
                            -667753712,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferErrorKt.lambda-2.<anonymous> (OfferError.kt:33)"
                        )
                        // Only the resolved text_offer_error_message string and the theme style
                        // are set here; every argument between them is null, 0, 0L or false.
                        TextKt.b(
                            StringResources.getString(R.string.text_offer_error_message, composer, 6),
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
                            MaterialTheme.c(
                                composer,
                                MaterialTheme.b
                            ).i(),
                            composer,
                            0,
                            0,
                            65534
                        )
                        // Matches the conditional traceEventStart above.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }
            }
        ) as ComposableFunction3<i_2, Composer, Int, Unit>
    /**
     * Content that renders OfferError, which takes no arguments. It is later
     * passed to the surface lambda as its content.
     */
    val dividerLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1789370596,
            false,
            object : Function2<Composer, Int, Unit> {
                // Takes no scope, so the check uses the low two bits: drawing happens unless
                // changed and 3 equals 2 while composer.r() is true. For example, changed = 2 with
                // r() true calls z(), while changed = 3 always draws.
                override fun invoke(
                    composer: Composer,
                    changed: Int
                ) {
                    if ((changed and 3) != 2 || !composer.r()) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1789370596,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferErrorKt.lambda-3.<anonymous> (OfferError.kt:45)"
                            )
                        }
                        // All of the visible content comes from OfferError; this lambda adds only
                        // the change check and tracing.
                        OfferError()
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
     * Wraps dividerLambda in SurfaceKt.a, whose colour comes from j() on the theme value.
     */
    val surfaceLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            615922648,
            false,
            object : Function2<Composer, Int, Unit> {
                override fun invoke(
                    composer: Composer,
                    changed: Int
                ) {
                    // Same two-bit rule as dividerLambda: changed = 2 with composer.r() true goes
                    // to z(); changed = 0, 1 or 3 draws the surface.
                    if ((changed and 3) != 2 || !composer.r()) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                615922648,
                                changed,
                                -1,
                                "com.zalrolin.android.ui.offers.ComposableSingletons\$OfferErrorKt.lambda-4.<anonymous> (OfferError.kt:42)"
                            )
                        }
                        // The content slot gets the stored dividerLambda instance itself rather
                        // than a new lambda, so the same object is passed on every call.
                        SurfaceKt.a(
                            null,
                            null,
                            MaterialTheme.a(
                                composer,
                                MaterialTheme.b
                            ).j(),
                            0L,
                            null,
                            0.0f,
                            OfferErrorComposables.dividerLambda,
                            composer,
                            1572864,
                            59
                        )
                        // Closes the section opened above only when tracing is active.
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
