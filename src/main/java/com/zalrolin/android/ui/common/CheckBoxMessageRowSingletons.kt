package com.zalrolin.android.ui.common

import R.StringResources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas used by CheckBoxMessageRow.
public object CheckBoxMessageRowSingletons {
  /**
   * The first argument of composableLambdaInstance is the key that traceEventStart in `lambda-1`
   * reports; the false flag leaves this lambda untracked.
   */
  @JvmField
  public var lambda1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(697540830, false, `lambda-1`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-47296119, false, `lambda-2`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(563058611, false, `lambda-3`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-280302640, false, `lambda-4`) as Function2<Composer, Int, Unit>

  @JvmField
  public var lambda5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2139926662, false, `lambda-5`) as Function2<Composer, Int, Unit>

  /**
   * lambda3 and lambda5 have no getter; the other lambdas of this object reach lambda2 and lambda4
   * through these getters.
   */
  public fun getLambda1(): Function2<Composer, Int, Unit> = lambda1

  public fun getLambda2(): Function2<Composer, Int, Unit> = lambda2

  public fun getLambda4(): Function2<Composer, Int, Unit> = lambda4

  /**
   * The body emits nothing between the trace start and end, so invoking it draws no UI.
   */
  private object `lambda-1` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      // Skip only when bits 0-1 of changed equal 0x2 (nothing changed) and the composer is
      // skipping; any other value, such as 0x0 or 0x3, runs the body.
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(697540830, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$CheckBoxMessageRowKt.lambda-1.<anonymous> (CheckBoxMessageRow.kt:41)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        // Skipping must close the current group, or the composer's group structure breaks.
        composer.skipToGroupEnd()
      }
    }
  }

  private object `lambda-2` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-47296119, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$CheckBoxMessageRowKt.lambda-2.<anonymous> (CheckBoxMessageRow.kt:73)")
        }
        // The trailing 121 is a bitmask naming which parameters take their defaults; the 6 passed
        // to each stringResource is that call's own changed flags.
        HyperlinkedText(null, StringResources.stringResource(2132018490, composer, 6),
            StringResources.stringResource(2132018491, composer, 6), null,
            null, false, null, composer, 0, 121)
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
          traceEventStart(563058611, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$CheckBoxMessageRowKt.lambda-3.<anonymous> (CheckBoxMessageRow.kt:72)")
        }
        // The only differences from `lambda-5` are true here against false there, and lambda2
        // against lambda4 as content; 1917 marks the defaulted parameters.
        CheckBoxMessageRow.drawCheckBoxMessageRow(null, true,
            false, 0L, 0L, 0L, 0.0f, CheckBoxMessageRowSingletons.getLambda2(), null, null,
            null, composer, 12582960, 0, 1917)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        composer.skipToGroupEnd()
      }
    }
  }

  private object `lambda-4` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-280302640, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$CheckBoxMessageRowKt.lambda-4.<anonymous> (CheckBoxMessageRow.kt:85)")
        }
        // Same call and arguments as `lambda-2`, so both rows show identical linked text.
        HyperlinkedText(null, StringResources.stringResource(2132018490, composer, 6),
            StringResources.stringResource(2132018491, composer, 6), null,
            null, false, null, composer, 0, 121)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      else {
        composer.skipToGroupEnd()
      }
    }
  }

  private object `lambda-5` : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
      if ((changed and 0x3) != 0x2 || !composer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(-2139926662, changed, -1,
              "com.zalrolin.android.ui.common.ComposableSingletons\$CheckBoxMessageRowKt.lambda-5.<anonymous> (CheckBoxMessageRow.kt:84)")
        }
        // Like `lambda-3` but passes false as the second argument, with lambda4 as content.
        CheckBoxMessageRow.drawCheckBoxMessageRow(null, false,
            false, 0L, 0L, 0L, 0.0f, CheckBoxMessageRowSingletons.getLambda4(), null, null,
            null, composer, 12582960, 0, 1917)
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
