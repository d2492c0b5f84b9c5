package com.zalrolin.android.ui.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import theme.AppTheme
import fallback.IconPainterProviderFallback

internal object IconLambda9 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The body is skipped only when changed and 0B11 equals 0B10 and the composer is skipping.
    if (((changed and 0B11) != 0B10 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(-896175103, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-9.<anonymous> (CdiAppBar.kt:325)")
      }

      // The content description is null, so this icon carries no accessibility label. It uses the
      // secondary-colour fallback painter.
      Icon(IconPainterProviderFallback.painter(AppTheme.AppThemeSecondaryColors.Default), null,
          null, 0L, composer, 0B11_0000, 0B1100)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
