/*
 * Holds five composable lambdas used by the app tutorial slides. Each one is built once under a
 * fixed key and kept in a mutable JVM field. Every lambda follows the same pattern: it skips its
 * group when the changed mask and the composer's skipping flag allow it, and otherwise wraps its
 * body in optional trace events. Four of them build one particular slide from string and drawable
 * resource ids or from shared TutorialData. The one that takes an e_2 argument emits nothing. None
 * of the lambdas reads another's field, so each can be used or replaced on its own.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.WagerModifierInfo
import tutorial.InfoTutorialSlide
import tutorial.TextBoxSlide
import ui.tutorial.state.TutorialData

// Cached composable lambdas shared by the app tutorial slides.
internal object AppTutorialSlideSingletons {

    /**
     * Because of the e_2 argument ahead of the composer, the skip test masks with 0x11 rather than
     * 3, as itemLambda does for its scope.
     */
    @JvmField
    var boxLambda: Function3<e_2, Composer, Int, Unit> =
        composableLambdaInstance(1664188736, false) { boxScope: e_2, composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                // Only bits 0x10 and 0x01 are compared, so changed = 0x10 or 0x12 skips when the
                // composer is skipping, while changed = 0x11 runs.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1664188736,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialSlideKt.lambda-1.<anonymous> (AppTutorialSlide.kt:55)"
                    )
                }
                // No UI is emitted between trace start and end. A non-skipped run therefore only
                // records the trace bracket and adds nothing to the scope it was called in.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<e_2, Composer, Int, Unit>

    @JvmField
    var slideTitleLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-730342241, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -730342241,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialSlideKt.lambda-2.<anonymous> (AppTutorialSlide.kt:272)"
                    )
                }
                // A new TextBoxSlide is built on every non-skipped run and holds only resource ids
                // for the title, body and icon, so the text and image follow whatever those
                // resources contain.
                TextBoxAppTutorialSlide(
                    textBoxSlide = TextBoxSlide(
                        titleId = R.string.slide_4_title,
                        bodyId = R.string.slide_4_1_body,
                        iconId = R.drawable.ic_raceday_countdown
                    )
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    @JvmField
    var wagerModifierLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-151895256, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -151895256,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialSlideKt.lambda-3.<anonymous> (AppTutorialSlide.kt:287)"
                    )
                }
                // infoData is a one-entry map from the wager-types title string id to
                // WagerModifierInfo.entries, the list of every enum constant in declaration order.
                // Adding a constant to that enum therefore adds it to this list with no change
                // here.
                TextInfoTutorialSlide(
                    infoTutorialSlide = InfoTutorialSlide(
                        bodyResId = R.string.slide_3_body,
                        infoData = mapOf(
                            R.string.slide_3_wager_types_title to WagerModifierInfo.entries
                        )
                    )
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    @JvmField
    var contentLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(280036852, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        280036852,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialSlideKt.lambda-4.<anonymous> (AppTutorialSlide.kt:301)"
                    )
                }
                // Rather than building a slide, this reads the shared
                // TutorialData.imageSlideSection on each run, so it shows whatever that value
                // holds at the time.
                ImageInfoTutorialSlide(
                    imageTutorialSlide = TutorialData.imageSlideSection
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    @JvmField
    var textBoxDescriptionLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-156692521, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -156692521,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialSlideKt.lambda-5.<anonymous> (AppTutorialSlide.kt:312)"
                    )
                }
                // The body is a literal string, not a resource id, so it is passed unchanged
                // whatever the device locale.
                SlideTextBox(
                    body = "Text Box Description"
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
