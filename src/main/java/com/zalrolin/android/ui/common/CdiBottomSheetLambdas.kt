package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import functions.ComposableFunction3

/**
 * Shared composable lambda instances used by the bottom sheets.
 */
object CdiBottomSheetLambdas {
  /**
   * Every lambda here follows the same pattern. The body runs unless the changed bits report no
   * change and the composer is skipping. In that case skipToGroupEnd moves past the group, so the
   * output from the last composition stays in place.
   */
  val `lambda-1`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(1468837533, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        // Tracing is checked on its own at start and at end. Every traceEventStart must have a
        // matching traceEventEnd in the same run of the body.
        if (isTraceInProgress()) {
          traceEventStart(1468837533,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-1.<anonymous> (CdiBottomSheets.kt:36)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        // Skipping is only correct here because the body reads nothing except its parameters and
        // these constants.
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-2`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1487509843, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1487509843,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-2.<anonymous> (CdiBottomSheets.kt:37)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-3`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(1518610725, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1518610725,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-3.<anonymous> (CdiBottomSheets.kt:74)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-4`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1794671057, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-1794671057,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-4.<anonymous> (CdiBottomSheets.kt:75)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-5`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(650387523, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(650387523,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-5.<anonymous> (CdiBottomSheets.kt:104)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-6`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(565323145, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(565323145,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-6.<anonymous> (CdiBottomSheets.kt:106)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-7`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1526152255, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1526152255,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-7.<anonymous> (CdiBottomSheets.kt:107)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-8`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(2066401961, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(2066401961,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-8.<anonymous> (CdiBottomSheets.kt:137)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-9`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(493798105, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(493798105,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-9.<anonymous> (CdiBottomSheets.kt:166)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-10`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(637913451, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(637913451,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-10.<anonymous> (CdiBottomSheets.kt:167)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-11`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(867198206, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(867198206,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-11.<anonymous> (CdiBottomSheets.kt:191)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-12`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(-378961820, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-378961820,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-12.<anonymous> (CdiBottomSheets.kt:225)")
        }
        // Both lines of text get the same 8 dp horizontal padding, so they line up inside the
        // sheet.
        Text(
          text = "testing 123",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        Text(
          text = "testing 456",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-13`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1514781562, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1514781562,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-13.<anonymous> (CdiBottomSheets.kt:224)")
        }
        // The content slot is given lambda-12. This lambda must be built after lambda-12, because
        // object properties are set up in the order they are declared, and a reference that comes
        // earlier would still be null.
        BottomSheets.FullSheetContent(
          null,
          showTitle = true,
          title = "Sheet Title",
          null,
          content = CdiBottomSheetLambdas.`lambda-12`,
          composer,
          25008,
          9,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-14`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(714297929, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(714297929,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-14.<anonymous> (CdiBottomSheets.kt:237)")
        }
        // This is the same text as lambda-12, but without padding, because lambda-15 passes it to
        // a sheet that shows no title.
        Text(text = "testing 123")
        Text(text = "testing 456")
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-15`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(422221043, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(422221043,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-15.<anonymous> (CdiBottomSheets.kt:236)")
        }
        // This sheet has no title, so only showTitle and content are set here. The title argument
        // is left null.
        BottomSheets.FullSheetContent(
          null,
          showTitle = false,
          null,
          null,
          content = CdiBottomSheetLambdas.`lambda-14`,
          composer,
          24624,
          13,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-16`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1217130129, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1217130129,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-16.<anonymous> (CdiBottomSheets.kt:248)")
        }
        // This is passed as the title slot of lambda-18, so it has to be declared before
        // lambda-18.
        Text(text = "Sheet Title")
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-17`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(-1885103838, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-1885103838,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-17.<anonymous> (CdiBottomSheets.kt:249)")
        }
        Text(
          text = "testing 123",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        Text(
          text = "testing 456",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-18`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-824773858, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-824773858,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-18.<anonymous> (CdiBottomSheets.kt:248)")
        }
        // The title and content slots are lambdas, not plain values. BottomSheetContent decides
        // when to compose them. lambda-16 and lambda-17 must already be set up when this line
        // runs.
        BottomSheets.BottomSheetContent(
          showTopBar = true,
          title = CdiBottomSheetLambdas.`lambda-16`,
          content = CdiBottomSheetLambdas.`lambda-17`,
          composer,
          438,
          0,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  val `lambda-19`: ComposableFunction3<i_2, Composer, Int, Unit> =
    composableLambdaInstance(265569662, false) { _: i_2, composer: Composer, changed: Int ->
      if ((changed and 0x11) != 0x10 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(265569662,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-19.<anonymous> (CdiBottomSheets.kt:261)")
        }
        Text(
          text = "testing 123",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        Text(
          text = "testing 456",
          modifier = Modifier.padding(horizontal = Dimens.DpValues.dp(8.0F)),
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as ComposableFunction3<i_2, Composer, Int, Unit>

  val `lambda-20`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1049384058, false) { composer: Composer,
        changed: Int ->
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1049384058,changed,-1,"com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiBottomSheetsKt.lambda-20.<anonymous> (CdiBottomSheets.kt:260)")
        }
        // The top bar is turned off, so the title slot gets null and only the content is shown.
        BottomSheets.BottomSheetContent(
          showTopBar = false,
          null,
          content = CdiBottomSheetLambdas.`lambda-19`,
          composer,
          390,
          2,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>
}
