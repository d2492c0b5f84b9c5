/*
 * Holds four Compose lambdas that are created once with the object and then shared by every
 * caller. Two take a LazyItemScope receiver and draw the pending and today transaction headers.
 * The other two render EvtaVioList with fixed sample BetListState data. Every lambda runs the same
 * steps in the same order: a skip check on the changed mask and composer.skipping, a trace section
 * opened only while tracing is active, the drawing call, and then the matching trace end.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import betlist.BetListState
import com.zalrolin.android.data.models.baseTransaction
import com.zalrolin.android.data.models.captainsWager
import com.zalrolin.android.data.models.cancelledParticipantWager
import com.zalrolin.android.data.models.participantWager
import com.zalrolin.android.data.models.paidWager
import com.zalrolin.android.ui.common.pendingTransactionHeader
import com.zalrolin.android.ui.common.todayTransactionHeader

object EvtaVioListSingletons {
    val stickyHeaderLambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-666976533, false, { stickyHeaderScope: LazyItemScope, composer: Composer, changed: Int ->

        // skip when the inputs are unchanged and the composer allows skipping
        if (((changed and 17) != 16 || !composer.skipping)) {
            // Reached when changed and 17 is not 16, or when the composer is not skipping. With
            // changed = 17, 17 and 17 = 17, so the header is drawn. With changed = 16 and skipping
            // on, the else branch runs instead.
            if (isTraceInProgress()) {
                // The key matches the one given to composableLambdaInstance. The string only
                // labels the section in traces.
                traceEventStart(-666976533, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioListKt.lambda-1.<anonymous> (EvtaVioList.kt:40)")
            }

            // Draws the pending header, which takes no arguments from this lambda.
            pendingTransactionHeader()

            // Ends the trace section under the same isTraceInProgress check that opened it, so
            // start and end stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Tells the composer to keep this group's previous output instead of running the body.
            composer.skipToGroupEnd()
        }
    }) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Has the same shape as stickyHeaderLambda1 but draws todayTransactionHeader, and it has its
     * own key so the two lambdas stay distinct.
     */
    val stickyHeaderLambda2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1996878608, false, { stickyHeaderScope: LazyItemScope, composer: Composer, changed: Int ->

        if (((changed and 17) != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(1996878608, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioListKt.lambda-2.<anonymous> (EvtaVioList.kt:51)")
            }

            todayTransactionHeader()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    val previewWithTransactionsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-37556381, false, { composer: Composer, changed: Int ->

        if (((changed and 3) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-37556381, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioListKt.lambda-3.<anonymous> (EvtaVioList.kt:92)")
            }

            // The preview state holds two wagers in the first list and one transaction in the
            // second, with todayWagersExpanded true.
            EvtaVioList(
                evtaVioState = BetListState(
                    listOf(captainsWager, participantWager),
                    listOf(baseTransaction),
                    todayWagersExpanded = true
                ))

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    val previewEndedCancelledLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-2087181911, false, { composer: Composer, changed: Int ->

        if (((changed and 3) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-2087181911, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioListKt.lambda-4.<anonymous> (EvtaVioList.kt:110)")
            }

            // Only the first list is passed positionally, so BetListState's second parameter must
            // have a default. copy builds altered variants of participantWager and
            // cancelledParticipantWager with new resultStatus values, and the first also gets
            // isActive false. todayWagersExpanded is false here.
            EvtaVioList(
                evtaVioState = BetListState(listOf(paidWager,
                    participantWager.copy(resultStatus = "ENDED MELVOTEC", isActive = false),
                    cancelledParticipantWager.copy(resultStatus = "CANCELLED MELVOTEC")),
                    todayWagersExpanded = false
                ))

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
}
