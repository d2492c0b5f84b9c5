/*
 * Holds five composable lambdas for OfferDetailsScreen and its previews, each built once by
 * composableLambdaInstance and reused by reference. One takes a ColumnScope and shows the details
 * error string. The other four take only the composer and skip on the bit 0 and bit 1 test of
 * changed. DividerLambda relies on ClaimedActionLambda: it passes that lambda as the content of a
 * CdiSurface coloured from tertiary(MaterialTheme.colors), so the claimed-action button is drawn
 * inside the surface. The active bonus sample connects the screen preview here to the summary
 * lambdas in ClaimedOfferSummaryComposables.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.OfferActionTypes
import app.ui.components.CdiSurface
import sampledata.getActiveBonusOffer
import offerstate.OfferDetailsViewState
import ui.theme.affiliate.tertiary

/** Cached composable lambdas used by OfferDetailsScreen and its previews. */
internal object OfferDetailsComposables {
    /**
     * The ColumnScope argument is never used; the skip test reads bits 0 and 4 of changed, as the
     * scope lambdas in ClaimedOfferSummaryComposables do.
     */
    val ErrorTextLambda = composableLambdaInstance(
        1757767242,
        false
    ) { columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1757767242,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$OfferDetailsScreenKt.lambda-1" +
                        ".<anonymous> (OfferDetailsScreen.kt:115)"
                )
            }
            // Only the error message is given; every other parameter keeps its default.
            Text(text = stringResource(R.string.offer_details_error_message))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * A new OfferDetailsViewState that holds only the offer is built on each run of the body, so
     * every other field of that state keeps its constructor default.
     */
    val ButtonLambda = composableLambdaInstance(
        1411836312,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1411836312,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$OfferDetailsScreenKt.lambda-2" +
                        ".<anonymous> (OfferDetailsScreen.kt:255)"
                )
            }
            // This is a preview of the whole screen built from the active bonus sample; the
            // snackbar state and the click callbacks keep their defaults.
            OfferDetailsScreen(
                viewState = OfferDetailsViewState(
                    offer = getActiveBonusOffer()
                )
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This renders OfferDetailsError, handing on this lambda's composer with a changed value of 0,
     * the same call form LazyItemLambda uses for the loading indicator.
     */
    val InfoLambda = composableLambdaInstance(
        652264957,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    652264957,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$OfferDetailsScreenKt.lambda-3" +
                        ".<anonymous> (OfferDetailsScreen.kt:266)"
                )
            }
            OfferDetailsError(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Besides standing on its own, this lambda is the content that DividerLambda places inside its
     * surface.
     */
    val ClaimedActionLambda = composableLambdaInstance(
        890669416,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    890669416,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$OfferDetailsScreenKt.lambda-4" +
                        ".<anonymous> (OfferDetailsScreen.kt:276)"
                )
            }
            // The CLAIMED action type is passed together with the composer and a fixed changed
            // value of 6, rather than this lambda's own changed bits.
            OfferDetailsButton(
                actionType = OfferActionTypes.CLAIMED,
                composer = composer,
                changed = 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    val DividerLambda = composableLambdaInstance(
        864257120,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    864257120,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$OfferDetailsScreenKt.lambda-5" +
                        ".<anonymous> (OfferDetailsScreen.kt:275)"
                )
            }
            // The arguments are positional: the third is the colour from
            // tertiary(MaterialTheme.colors) and the seventh is ClaimedActionLambda as content,
            // and the two trailing integers are passed through unchanged, so any edit to this
            // argument list must keep each value in its place.
            CdiSurface(
                null,
                null,
                tertiary(MaterialTheme.colors),
                0L,
                null,
                0.0f,
                ClaimedActionLambda,
                composer,
                0b0001_1000_0000_0000_0000_0000,
                59
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping here also leaves the surface and the claimed button nested in it as they
            // were last emitted.
            composer.skipToGroupEnd()
        }
    }
}
