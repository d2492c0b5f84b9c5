package com.zalrolin.android.ui.common

import functions.ComposableFunction3
import androidx.compose.foundation.layout.F_2
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function0

/**
 * This fills the icon-buttons slot with two buttons whose clicks do nothing.
 */
internal object IconButtonsLambda11 : ComposableFunction3<F_2, Composer, Int, Unit> {
  public override fun invoke(
    scope: F_2,
    composer: Composer,
    changed: Int,
  ): Unit {
    // The body is skipped only when changed and 0B10001 equals 0B10000 and the composer is
    // skipping.
    if (((changed and 0B10001) != 0B10000 || !composer.skipping)) {
      if (isTraceInProgress()) {
        traceEventStart(439798301, changed, -1,
            "com.zalrolin.android.ui.common.ComposableSingletons${"$"}CdiAppBarKt.lambda-11.<anonymous> (CdiAppBar.kt:324)")
      }

      // Click handlers are remembered once and do nothing.
      var tmp0_onClick: Function0<Unit>
      // The group key passed to R must be unique within this body, and each R call must be closed
      // by the H call that follows it before the next group opens.
      composer.R(224136027)
      var tmp1_rememberedValue = composer.rememberedValue()
      // Composer.Empty marks the first composition. The handler is stored once and reused after
      // that, so IconButton sees the same instance on every recomposition.
      if (tmp1_rememberedValue === Composer.Empty) {
        tmp0_onClick = { }
        composer.updateRememberedValue(tmp0_onClick)
      } else {
        tmp0_onClick = tmp1_rememberedValue as Function0<Unit>
      }
      composer.H()
      // This button's content is the `icon-9` slot from CdiAppBarComposables.
      IconButton(tmp0_onClick, null, false, null,
          CdiAppBarComposables.`icon-9`, composer, 0B0110_0000_0000_0110, 0B01110)
      var tmp2_onClick: Function0<Unit>
      // This uses a different group key from the first handler, so the two remembered values
      // occupy separate slots.
      composer.R(224140795)
      var tmp3_rememberedValue = composer.rememberedValue()
      if (tmp3_rememberedValue === Composer.Empty) {
        tmp2_onClick = { }
        composer.updateRememberedValue(tmp2_onClick)
      } else {
        tmp2_onClick = tmp3_rememberedValue as Function0<Unit>
      }
      composer.H()
      // This button's content is the `icon-10` slot. Both buttons pass false for the third
      // argument.
      IconButton(tmp2_onClick, null, false, null,
          CdiAppBarComposables.`icon-10`, composer, 0B0110_0000_0000_0110, 0B1110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
