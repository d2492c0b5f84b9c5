package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import theme.AppTheme
import painters.TitleIconPainterProvider

internal object TitleLambda7 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The body is skipped only when changed and 0B11 equals 0B10 and the composer is skipping.
    if (((changed and 0B11) != 0B10 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(-2136779524, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-7.<anonymous> (CdiAppBar.kt:297)")
      }

      // Same as TitleLambda6 but with a title icon painter added, which is why the final argument
      // differs (1981 rather than 2045).
      CdiAppBar(null, "Maple Park", null, 0L, 0L, null,
          TitleIconPainterProvider.painter(AppTheme.AppThemeColors.Default), null, 0.0f, null, 0L,
          composer, 48, 0, 1981)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
