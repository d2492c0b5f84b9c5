package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.evtavio.ProgramActionIcon
import components.CdiButtonWithLabel
import components.solidCdiButtonColors
import theme.action

// Shared composable lambdas used by DetailActionsColumn.
public object DetailActionsColumnSingletons {
  /**
   * Each key equals the first argument of the matching traceEventStart call, tying trace events to
   * their lambda.
   */
  @JvmField
  public var lambda1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1466750061, false, `lambda-1`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(883119664, false, `lambda-2`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(198889359, false, `lambda-3`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-27735078, false, `lambda-4`) as Function2<Composer, Int, Unit>

  public fun getLambda1(): Function2<Composer, Int, Unit> = lambda1

  public fun getLambda2(): Function2<Composer, Int, Unit> = lambda2

  public fun getLambda3(): Function2<Composer, Int, Unit> = lambda3

  /**
   * Empty content: only trace calls run, so nothing is emitted.
   */
  private object `lambda-1` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      // Bits 0-1 of changed at 0x2 together with a skipping composer reuse the last result instead
      // of rerunning the body.
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(1466750061, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$DetailActionsColumnKt.lambda-1.<anonymous> (DetailActionsColumn.kt:30)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        composer.skipToGroupEnd()
      }
    }
  }

  private object `lambda-2` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(883119664, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$DetailActionsColumnKt.lambda-2.<anonymous> (DetailActionsColumn.kt:53)")
        }
        // The final argument 2 is the bitmask of defaulted parameters, so the null second argument
        // stands for a default rather than a passed value.
        ProgramActionIcon(true, null, composer, 6, 2)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        composer.skipToGroupEnd()
      }
    }
  }

  private object `lambda-3` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(198889359, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$DetailActionsColumnKt.lambda-3.<anonymous> (DetailActionsColumn.kt:58)")
        }
        // The button colors are derived from the theme's action color, read from MaterialTheme at
        // composition, so they follow the current theme; 956 marks the defaulted parameters.
        CdiButtonWithLabel("BET NOW", Modifier.fillMaxWidth(), null, false, false, null,
            ButtonDefaults.solidCdiButtonColors(action(MaterialTheme.getColors(composer, MaterialTheme.`$stable`)), composer,
            ButtonDefaults.`$stable`, 0), null, null, 0L, composer, 54, 956)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        // Closes the group when the body is skipped so group positions stay aligned.
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Combines the icon of `lambda-2` and the button of `lambda-3` into one
   * DetailActionsColumnContent call.
   */
  private object `lambda-4` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-27735078, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$DetailActionsColumnKt.lambda-4.<anonymous> (DetailActionsColumn.kt:51)")
        }
        // This lambda depends on lambda2 and lambda3 through their getters, so both must be
        // initialised first; their fields are declared above this one.
        DetailActionsColumn.DetailActionsColumnContent(null,
            DetailActionsColumnSingletons.getLambda2(),
            DetailActionsColumnSingletons.getLambda3(), composer, 432, 1)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        composer.skipToGroupEnd()
      }
    }
  }
}
