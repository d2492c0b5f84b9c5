/*
 * Holds nine composable lambdas as vals of one object. Each is built once by
 * composableLambdaInstance under its own integer key and reused at every call site. Two take a
 * LazyItemScope and show the leaderboard loading indicator or the leaderboard error. Two take a
 * ColumnScope and show an alert icon or a string resource. Five take no scope and render
 * ClaimedOfferSummaryContent for four sample offers, or the summary error. Every lambda has the
 * same shape: test the changed bits and skipping, wrap the content in an optional trace event, and
 * otherwise skip to the group end.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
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
import app.ui.icons.AlertIcon
import sampledata.getActiveBonusOffer
import sampledata.getCompletedOffer
import sampledata.getEndedOffer
import sampledata.getLeaderboardOffer

/** Cached composable lambdas used by ClaimedOfferSummaryContent and its previews. */
internal object ClaimedOfferSummaryComposables {
    /**
     * The LazyItemScope argument is never read, so the content is the same at any list position;
     * the key given here is repeated as the first argument of traceEventStart below, so the two
     * must stay equal.
     */
    val LazyItemLambda = composableLambdaInstance(
        1883198123,
        false
    ) { lazyItem: LazyItemScope,
        composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
            // A trace event is opened only while a trace is recording, and the end call below is
            // guarded by the same check, so each start is paired with exactly one end around the
            // content.
            if (isTraceInProgress()) {
                traceEventStart(
                    1883198123,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-1" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:135)"
                )
            }
            // This passes the lambda's composer on with a changed value of 0 instead of forwarding
            // its own changed bits.
            ShowLeaderboardLoadingIndicator(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This branch is reached only when bit 0 of changed is clear, bit 4 is set and the
            // composer is skipping, for example changed = 16 (0b1_0000) with skipping true; the
            // composer then keeps what this group emitted last time. With changed = 17, or with
            // skipping false, the body above runs instead.
            composer.skipToGroupEnd()
        }
    }

    /**
     * This has the same LazyItemScope shape and skip test as LazyItemLambda, but it draws the
     * leaderboard error and calls it without an explicit composer argument.
     */
    val LeaderboardLambda = composableLambdaInstance(
        1444002188,
        false
    ) { lazyItem: LazyItemScope,
        composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1444002188,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-2" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:142)"
                )
            }
            LeaderboardError()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This is the first of the ColumnScope lambdas, and its skip test reads bits 0 and 4 of
     * changed exactly as the LazyItemScope lambdas above do.
     */
    val CdiDividerLambda = composableLambdaInstance(
        712378716,
        false
    ) { columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    712378716,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-3" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:183)"
                )
            }
            // The open alert icon in the primary's content colour, at the default modifier.
            AlertIcon(tint = MaterialTheme.colors.onPrimary, isOpen = true)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The string is looked up through stringResource each time the body runs, so the text follows
     * the resources of the current configuration.
     */
    val CdiTextLambda = composableLambdaInstance(
        1799967455,
        false
    ) { columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1799967455,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-4" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:187)"
                )
            }
            // Every parameter after text keeps its default.
            Text(text = stringResource(R.string.cdi_keno))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Lambdas with no scope test bits 0 and 1 instead: the body is skipped only for a value such
     * as changed = 2 (0b10) while the composer is skipping, and it runs for 0, 1 or 3.
     */
    val IconPrimaryLambda = composableLambdaInstance(
        -761151713,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -761151713,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-5" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:197)"
                )
            }
            // This is a preview of a leaderboard offer; isPreview and actions keep their defaults.
            ClaimedOfferSummaryContent(getLeaderboardOffer())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This renders the ended sample offer with the same defaulted call as IconPrimaryLambda, and
     * the sample is fetched again on each run of the body.
     */
    val IconSecondaryLambda = composableLambdaInstance(
        -317132473,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -317132473,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-6" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:206)"
                )
            }
            ClaimedOfferSummaryContent(getEndedOffer())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The getActiveBonusOffer sample used here also feeds the whole-screen lambda in
     * OfferDetailsComposables.
     */
    val IconTertiaryLambda = composableLambdaInstance(
        2117275009,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2117275009,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-7" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:215)"
                )
            }
            ClaimedOfferSummaryContent(getActiveBonusOffer())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This renders the completed sample offer, the last of the four offer samples covered in this
     * object.
     */
    val IconQuaternaryLambda = composableLambdaInstance(
        1931496749,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1931496749,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-8" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:224)"
                )
            }
            ClaimedOfferSummaryContent(getCompletedOffer())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This shows ClaimedOfferSummaryError with no offer at all, so it covers the error state next
     * to the four sample-offer lambdas.
     */
    val ProgressLambda = composableLambdaInstance(
        -1958797913,
        false
    ) { composer: Composer,
        changed: Int,
        ->
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1958797913,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.offers." +
                        "ComposableSingletons\$ClaimedOfferSummaryContentKt.lambda-9" +
                        ".<anonymous> (ClaimedOfferSummaryContent.kt:233)"
                )
            }
            ClaimedOfferSummaryError()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
