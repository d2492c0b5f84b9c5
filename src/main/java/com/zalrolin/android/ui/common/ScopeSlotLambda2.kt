package com.zalrolin.android.ui.common

import functions.ComposableFunction3
import androidx.compose.foundation.layout.F_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ScopeSlotLambda2 : ComposableFunction3<F_2, Composer, Int, Unit> {
  public override fun invoke(
    scope: F_2,
    composer: Composer,
    changed: Int,
  ): Unit {
    // The same skip test as the other scope slots applies: it skips only when the masked bits
    // equal 0B10000 and composer.skipping is true.
    if (((changed and 0B10001) != 0B10000 || !composer.skipping)) {
      if (isTraceInProgress()) {
        // This trace key must equal the one given for `scopeSlot-2` in CdiAppBarComposables.
        traceEventStart(-256339018, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-2.<anonymous> (CdiAppBar.kt:103)")
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
