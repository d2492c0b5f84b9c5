package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import theme.AppTheme
import painters.TitleIconPainterProvider

internal object TitleLambda8 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The body is skipped only when changed and 0B11 equals 0B10 and the composer is skipping.
    if (((changed and 0B11) != 0B10 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(490623398, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-8.<anonymous> (CdiAppBar.kt:308)")
      }

      // This adds the subtitle "Race 10" to the TitleLambda7 layout; the extra argument changes
      // the two flag values to 432 and 1977.
      CdiAppBar(null, "Maple Park", "Race 10", 0L, 0L, null,
          TitleIconPainterProvider.painter(AppTheme.AppThemeColors.Default), null, 0.0f, null, 0L,
          composer, 432, 0, 1977)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
