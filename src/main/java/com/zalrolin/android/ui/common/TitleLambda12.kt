package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import theme.AppTheme
import painters.TitleIconPainterProvider

internal object TitleLambda12 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The body is skipped only when changed and 0B11 equals 0B10 and the composer is skipping.
    if (((changed and 0B11) != 0B10 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(139805659, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-12.<anonymous> (CdiAppBar.kt:320)")
      }

      // The title here is "MaplePark", with no space, unlike the other previews. The
      // `iconButtons-11` slot is passed as well, which is why the flag values differ.
      CdiAppBar(null, "MaplePark", null, 0L, 0L, null,
          TitleIconPainterProvider.painter(AppTheme.AppThemeColors.Default), null, 0.0f,
          CdiAppBarComposables.`iconButtons-11`, 0L, composer, 805306416, 0, 1469)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
