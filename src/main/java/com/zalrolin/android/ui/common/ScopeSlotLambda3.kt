package com.zalrolin.android.ui.common

import functions.ComposableFunction3
import androidx.compose.foundation.layout.F_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * This is an empty scope slot; when it is not skipped it does only trace bookkeeping.
 */
internal object ScopeSlotLambda3 : ComposableFunction3<F_2, Composer, Int, Unit> {
  public override fun invoke(
    scope: F_2,
    composer: Composer,
    changed: Int,
  ): Unit {
    if (((changed and 0B10001) != 0B10000 || !composer.skipping)) {
      if (isTraceInProgress()) {
        // This trace key must equal the one given for `scopeSlot-3` in CdiAppBarComposables.
        traceEventStart(-1481005181, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-3.<anonymous> (CdiAppBar.kt:141)")
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
