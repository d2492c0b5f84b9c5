/*
 * Holds three composable lambdas, each created once through composableLambdaInstance. Two are
 * sticky-header bodies for a lazy list: one draws pendingTransactionHeader and the other draws
 * todayTransactionHeader. The third is a preview body that feeds AccountTransactionList a fixed
 * four-item paging source. Every body first checks its changed flags and the composer's skipping
 * state, and either skips to the group end or draws. Drawing sits between optional trace start and
 * end calls, and each trace call reuses the integer key of its own lambda instance.
 */
package com.zalrolin.android.ui.account.accounthistory

import functions.ComposableFunction3
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.data.models.previewTransaction
import com.zalrolin.android.data.models.sampleTransaction
import com.zalrolin.android.ui.common.pendingTransactionHeader
import com.zalrolin.android.ui.common.todayTransactionHeader
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.y_2

object AccountTransactionListComposables {
    /**
     * Each key given to composableLambdaInstance also appears in the matching traceEventStart
     * call, so both places must change together; false is passed as the tracked argument.
     */
    val firstStickyHeader = composableLambdaInstance(-689656537, false, StickyHeaderFirst) as ComposableFunction3<LazyItemScope, Composer, Int, Unit>
    val secondStickyHeader= composableLambdaInstance(455499600, false, StickyHeaderSecond) as ComposableFunction3<LazyItemScope, Composer, Int, Unit>
    val previewLambda = composableLambdaInstance(1834587657, false, AccountTransactionPreview) as Function2<Composer, Int, Unit>

    private object StickyHeaderFirst : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(p1: LazyItemScope, composer: Composer, p3: Int) {
            renderStickyHeader(p1, composer, p3)
        }

        private fun renderStickyHeader(p1: LazyItemScope, composer: Composer, int: Int) {
            // The mask keeps bits 0 and 4, and skipping needs exactly 16 plus a skipping composer:
            // flags 16 give 16 and may skip, while 17 or 0 always redraw.
            if ((int and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // The early return above happens before any trace starts, so each traceEventStart here
            // is paired with the traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(
                    -689656537,
                    int,
                    -1,
                    "com.zalrolin.android.ui.account.accounthistory.ComposableSingletons\$AccountTransactionListKt.lambda-1.<anonymous> (AccountTransactionList.kt:70)"
                )
            }

            // Zero is passed as the header's changed flags.
            pendingTransactionHeader(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    private object StickyHeaderSecond : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(p1: LazyItemScope, composer: Composer, p3: Int) {
            return renderStickyHeader(p1, composer, p3)
        }

        private fun renderStickyHeader(p1: LazyItemScope, composer: Composer, int: Int) {
            // Uses the same test as the first header, written as if/else rather than an early
            // return.
            if ((int and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        455499600,
                        int,
                        -1,
                        "com.zalrolin.android.ui.account.accounthistory.ComposableSingletons\$AccountTransactionListKt.lambda-2.<anonymous> (AccountTransactionList.kt:71)"
                    )
                }

                todayTransactionHeader(composer, 0)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    private object AccountTransactionPreview : Function2 <Composer, Int, Unit>{
        override fun invoke(p1: Composer, p2: Int) {
            renderPreview(p1, p2)
        }

        private fun renderPreview(composer: Composer, int: Int) {
            // Uses a two-bit mask: drawing is skipped only when the masked value is 2 and the
            // composer is skipping; flags 3 or 0 always draw.
            if ((int and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1834587657,
                        int,
                        -1,
                        "com.zalrolin.android.ui.account.accounthistory.ComposableSingletons\$AccountTransactionListKt.lambda-3.<anonymous> (AccountTransactionList.kt:115)"
                    )
                }

                // Lists four items in order: the sample copied with frozenWager true, then pending
                // today "a", settled today "b", and settled earlier "c".
                val mockTransactions =
                    listOf(
                        sampleTransaction.copy(
                            frozenWager = true
                        )
                    ) + previewTransaction(pending = true, isTodaysTransactions = true, label = "a") + previewTransaction(pending = false, isTodaysTransactions = true, label = "b") + previewTransaction(
                        pending = false,
                        isTodaysTransactions = false,
                        label = "c"
                    )

                // PagingData.from wraps the fixed list, y_2.a receives it, and
                // collectAsLazyPagingItems turns the result into the LazyPagingItems that
                // lazyPagingItems takes.
                val lazyPagingTrans = y_2.a(
                    PagingData.from(mockTransactions)
                ).collectAsLazyPagingItems()

                AccountTransactionList(lazyPagingItems = lazyPagingTrans)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the masked flags equal 2 and the composer is skipping; nothing
                // is drawn or traced.
                composer.skipToGroupEnd()
            }
        }

    }
}
