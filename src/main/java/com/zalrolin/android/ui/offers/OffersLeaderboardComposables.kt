/*
 * Holds nine composable bodies for the offers leaderboard, each built once by
 * composableLambdaInstance under a fixed integer key. Two take a LazyItemScope receiver, two take
 * an i_2 receiver, and five take no receiver. Every body follows the same path: it tests the
 * changed bits and composer.skipping to decide whether to skip, and otherwise opens a trace
 * section under its own key, emits its content and closes the trace. Three bodies pass fixed data
 * from MockLeaderboards into showLeaderboardEntry or offersLeaderboard. The two list bodies
 * remember their LazyListScope content in the composition, so one instance is reused across
 * recompositions.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.R
import app.ui.icons.AlertIcon
import functions.ComposableFunction3
import app.offers.MockLeaderboards
import resources.StringResources
import units.DpUnits
import java.math.BigDecimal

/**
 * Shared composable lambda instances used by the offers leaderboard screen and its previews.
 */
object OffersLeaderboardComposables {
    /**
     * Item body that shows a single text line from offers_leaderboard_beat_the_leaders. Its key,
     * 1014943835, is also passed to traceEventStart, so the trace section and the lambda share one
     * identifier.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var leaderboardHeaderLambda: ComposableFunction3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1014943835,
        false,
        object : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
            // The scope receiver is never read. With changed=16, (16 and 0x11) is 16, so the body
            // is skipped whenever composer.skipping is true. With changed=17 or 0, the result is
            // 17 or 0 and the body always runs.
            override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // Leaves the content already emitted in place without calling the text
                    // function again.
                    composer.skipToGroupEnd()
                } else {
                    // Tracing happens only while a trace is active. The end call below uses the
                    // same guard, so a start and an end are always recorded together.
                    if (isTraceInProgress()) {
                        traceEventStart(1014943835, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-1.<anonymous> (OffersLeaderboard.kt:83)")
                    }
                    // Built from the bare Modifier and 16f through DpUnits.of. It becomes the
                    // second argument of the text call.
                    val modifier = PaddingKt.i(Modifier, DpUnits.of(16f))
                    // The string is read through composer, so the composition supplies the
                    // resource. This call passes both a modifier and a TextAlign value, whereas
                    // cdiInfoTextLambda passes null in those two positions.
                    TextKt.b(
                        StringResources.stringResource(R.string.offers_leaderboard_beat_the_leaders, composer, 6),
                        modifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.h(TextAlign.b.a()),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        48,
                        0,
                        130556
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as ComposableFunction3<LazyItemScope, Composer, Int, Unit>

    /**
     * Item body whose only content is leaderboardError, called with 0 as its changed value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var leaderboardContentLambda: ComposableFunction3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1432585211,
        false,
        object : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
            // Uses the same skip test as leaderboardHeaderLambda: the body is skipped only when
            // bit 0 of changed is clear, bit 4 is set and composer.skipping is true.
            override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1432585211, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-2.<anonymous> (OffersLeaderboard.kt:90)")
                    }
                    leaderboardError(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as ComposableFunction3<LazyItemScope, Composer, Int, Unit>

    /**
     * Body with an i_2 receiver, which it never reads. It draws AlertIcon with null, a value read
     * from MaterialTheme through composer, and true.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var cdiInfoIconLambda: ComposableFunction3<i_2, Composer, Int, Unit> = composableLambdaInstance(
        701427664,
        false,
        object : ComposableFunction3<i_2, Composer, Int, Unit> {
            // Uses the same 0x11 skip test as the item bodies above, because the receiver again
            // takes the first parameter slot.
            override fun invoke(cdiInfoView: i_2, composer: Composer, changed: Int) {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(701427664, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-3.<anonymous> (OffersLeaderboard.kt:194)")
                    }
                    AlertIcon(null, MaterialTheme.a(composer, MaterialTheme.b).l(), true, composer, 384, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as ComposableFunction3<i_2, Composer, Int, Unit>

    /**
     * Body with an i_2 receiver that shows the offers_leaderboard_position_contest_not_config text
     * and passes null for both the modifier and the alignment.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var cdiInfoTextLambda: ComposableFunction3<i_2, Composer, Int, Unit> = composableLambdaInstance(
        2036646893,
        false,
        object : ComposableFunction3<i_2, Composer, Int, Unit> {
            override fun invoke(cdiInfoView: i_2, composer: Composer, changed: Int) {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(2036646893, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-4.<anonymous> (OffersLeaderboard.kt:198)")
                    }
                    // Every argument after the string is left at an empty value (null, 0, 0L or
                    // false), apart from composer and the final three integers.
                    TextKt.b(
                        StringResources.stringResource(R.string.offers_leaderboard_position_contest_not_config, composer, 6),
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
                        0,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as ComposableFunction3<i_2, Composer, Int, Unit>

    /**
     * Block with no receiver that renders showLeaderboardHeader with a modifier built from 16f and
     * 0.0f.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var paddedLeaderboardLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1488782844,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Blocks with no receiver test only the low two bits. With changed=2, (2 and 3) is
                // 2, so the block is skipped when composer.skipping is true. With changed=0 or 3,
                // the result is 0 or 3 and the block runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1488782844, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-5.<anonymous> (OffersLeaderboard.kt:208)")
                    }
                    showLeaderboardHeader(PaddingKt.k(Modifier, DpUnits.of(16f), 0.0f, 2, null), composer, 6, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Renders showLeaderboardEntry for the first entry of MockLeaderboards.mockLeaderboard.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var offerCardLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1402897413,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1402897413, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-6.<anonymous> (OffersLeaderboard.kt:217)")
                    }
                    // leaderboardEntries[0] needs a non-empty list. If the list is empty, this
                    // block throws IndexOutOfBoundsException when it runs.
                    showLeaderboardEntry(
                        PaddingKt.i(Modifier, DpUnits.of(16f)),
                        MockLeaderboards.mockLeaderboard.leaderboardEntries[0],
                        composer,
                        6,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Block that lays out the whole mock leaderboard as a lazy list.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var leaderboardListLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        184995313,
        false,
        object : Function2<Composer, Int, Unit> {
            // Adds every mock entry, unchanged, to the given scope through offersLeaderboard. It
            // runs each time the list content is built, not when the lambda is first remembered.
            private fun addLeaderboardItems(scope: LazyListScope) {
                offersLeaderboard(scope, MockLeaderboards.mockLeaderboard, DpUnits.of(16f))
            }

            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(184995313, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-7.<anonymous> (OffersLeaderboard.kt:229)")
                    }
                    // Only the second float argument is 16f. The first is 0.0f.
                    val modifier = PaddingKt.k(Modifier, 0.0f, DpUnits.of(16f), 1, null)
                    composer.R(1761735862)
                    // On first composition the slot holds Composer.Empty, so the lambda is created
                    // and stored. Later passes read the same instance back, so no new content
                    // lambda is allocated on each recomposition.
                    var value = composer.rememberedValue()
                    if (value === Composer.Empty) {
                        value = { scope: LazyListScope -> addLeaderboardItems(scope) }
                        composer.updateRememberedValue(value)
                    }
                    // The cast is unchecked. It holds because the branch above is the only code
                    // that writes this slot, and it always stores a function of this shape.
                    val content = value as (LazyListScope) -> Unit
                    composer.H()
                    // The remembered content is the ninth argument and the modifier is the first;
                    // the remaining arguments are null, false or integers.
                    LazyDslKt.a(modifier, null, null, false, null, null, null, false, content, composer, 100663302, 254)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Block that lays out a one-entry leaderboard whose only prize is zero.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var betListLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2060736723,
        false,
        object : Function2<Composer, Int, Unit> {
            // Example: if the mock leaderboard has three entries, the copy has just one, the first
            // entry with prize BigDecimal.ZERO. Every other field of the leaderboard and of that
            // entry is carried over by copy. As with offerCardLambda, an empty entry list would
            // throw here.
            private fun addBetItems(scope: LazyListScope) {
                val mockData = MockLeaderboards.mockLeaderboard
                val firstEntry = MockLeaderboards.mockLeaderboard.leaderboardEntries[0]
                offersLeaderboard(
                    scope,
                    mockData.copy(leaderboardEntries = listOf(firstEntry.copy(prize = BigDecimal.ZERO))),
                    DpUnits.of(16f)
                )
            }

            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(2060736723, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-8.<anonymous> (OffersLeaderboard.kt:243)")
                    }
                    // Of the four float arguments, only the fourth is 16f. The other three are
                    // 0.0f.
                    val modifier = PaddingKt.m(Modifier, 0.0f, 0.0f, 0.0f, DpUnits.of(16f), 7, null)
                    composer.R(-1025667119)
                    // Follows the same remember pattern as leaderboardListLambda. The zero-prize
                    // copy is not cached: it is rebuilt inside addBetItems every time the content
                    // runs.
                    var value = composer.rememberedValue()
                    if (value === Composer.Empty) {
                        value = { scope: LazyListScope -> addBetItems(scope) }
                        composer.updateRememberedValue(value)
                    }
                    val content = value as (LazyListScope) -> Unit
                    composer.H()
                    LazyDslKt.a(modifier, null, null, false, null, null, null, false, content, composer, 100663302, 254)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Block with no receiver that, like leaderboardContentLambda, renders only leaderboardError
     * with 0 as its changed value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var leaderboardPreviewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1940525019,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1940525019, changed, -1, "com.zalrolin.android.ui.offers.ComposableSingletons\$OffersLeaderboardKt.lambda-9.<anonymous> (OffersLeaderboard.kt:259)")
                    }
                    leaderboardError(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Returns whatever the field holds at call time. Because the field is a public var, a value
     * reassigned through it is returned here.
     */
    fun getLeaderboardHeaderLambda(): ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
        return leaderboardHeaderLambda
    }

    /**
     * Same as above, for the error item body.
     */
    fun getLeaderboardContentLambda(): ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
        return leaderboardContentLambda
    }

    /**
     * Same as above, for the i_2 icon body.
     */
    fun getCdiInfoIconLambda(): ComposableFunction3<i_2, Composer, Int, Unit> {
        return cdiInfoIconLambda
    }

    /**
     * Getters exist for only these four fields. The five bodies without a receiver are reachable
     * only through their fields.
     */
    fun getCdiInfoTextLambda(): ComposableFunction3<i_2, Composer, Int, Unit> {
        return cdiInfoTextLambda
    }
}
