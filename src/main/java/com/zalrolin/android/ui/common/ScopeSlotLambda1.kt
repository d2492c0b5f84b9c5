package com.zalrolin.android.ui.common

import functions.ComposableFunction3
import androidx.compose.foundation.layout.F_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * This body emits nothing; when it is not skipped it only opens and closes a trace event.
 */
internal object ScopeSlotLambda1 : ComposableFunction3<F_2, Composer, Int, Unit> {
  public override fun invoke(
    scope: F_2,
    composer: Composer,
    changed: Int,
  ): Unit {
    // Skip when nothing changed and the composer allows skipping.
    if (((changed and 0B10001) != 0B10000 || !composer.skipping)) {
      // The body runs unless changed and 0B10001 equals exactly 0B10000 and the composer is
      // skipping. For example, changed 16 gives 16, which may skip; changed 17 gives 17, which
      // runs.
      if (isTraceInProgress()) {
        traceEventStart(-1438608640, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-1.<anonymous> (CdiAppBar.kt:53)")
      }

      // The end check is separate from the start check, so tracing can begin between the two calls
      // and an end can be emitted without a matching start.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
