package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object TitleLambda6 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // Without a scope argument, the mask is 0B11 and skipping requires the result to be exactly
    // 0B10. For example, changed 2 may skip, while changed 3 always runs.
    if (((changed and 0B11) != 0B10 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(-1182571126, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-6.<anonymous> (CdiAppBar.kt:287)")
      }

      // This shows the app bar with only a title; the other arguments are left null or zero.
      CdiAppBar(null, "Maple Park", null, 0L, 0L, null, null, null, 0.0f, null, 0L, composer,
          48, 0, 2045)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
