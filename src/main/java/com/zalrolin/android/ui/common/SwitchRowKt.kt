package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.E_2
import androidx.compose.foundation.layout.G_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ContentColorKt
import androidx.compose.material.I_2
import androidx.compose.material.SwitchKt
import androidx.compose.material.TextKt
import androidx.compose.material.c0_2
import androidx.compose.material.d0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.g_2
import androidx.compose.ui.graphics.y0_2
import androidx.compose.ui.node.ComposeUiNode
import com.zalrolin.android.utilities.StringUtils
import kotlin.jvm.internal.w_2
import ui.theme.affiliate.AffiliateThemeKt

@Suppress("UNCHECKED_CAST")
public fun SwitchRow(
  text: String,
  checked: Boolean,
  enabled: Boolean,
  onCheckedChange: ((Boolean) -> Unit)?,
  parentComposer: h_2,
  changed: Int,
  defaultMask: Int,
) {
  var dirty = changed
  val composer = parentComposer.o(96517757)
  var currentText = text
  // Bits 1, 2, 4 and 8 of defaultMask mark parameters left at their default values
  if ((changed and 6) == 0) {
    dirty = (if ((defaultMask and 1) == 0 && composer.Q(text)) 4 else 2) or changed
  }
  var currentChecked = checked
  val checkedDefault = defaultMask and 2
  if (checkedDefault != 0) {
    // A defaulted parameter is marked static (both bits set), so it never forces recomposition.
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composer.c(checked)) 32 else 16)
  }
  var currentEnabled = enabled
  val enabledDefault = defaultMask and 4
  if (enabledDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x180) == 0) {
    dirty = dirty or (if (composer.c(enabled)) 256 else 128)
  }
  var currentOnCheckedChange = onCheckedChange
  val onCheckedChangeDefault = defaultMask and 8
  if (onCheckedChangeDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (composer.k(onCheckedChange)) 2048 else 1024)
  }
  // 0x493 takes the low bit of each pair; 1170 means every pair reads as unchanged, so the body
  // can be skipped.
  if ((dirty and 0x493) == 1170 && composer.r()) {
    composer.z()
  } else {
    composer.n()
    // When restarted and the composer is not supplying defaults, the defaults were already
    // resolved by the earlier call, so only the default bits are cleared.
    if ((changed and 1) != 0 && !composer.E()) {
      composer.z()
      if ((defaultMask and 1) != 0) {
        dirty = dirty and 0xe.inv()
      }
    } else {
      if ((defaultMask and 1) != 0) {
        // A defaulted text becomes an empty string, and its change bits are cleared so the text is
        // compared again.
        currentText = StringUtils.empty(w_2.a)
        dirty = dirty and 0xe.inv()
      }
      if (checkedDefault != 0) {
        currentChecked = false
      }
      if (enabledDefault != 0) {
        currentEnabled = true
      }
      if (onCheckedChangeDefault != 0) {
        // The default handler is remembered so the same instance is kept across recompositions and
        // the switch does not recompose needlessly.
        composer.R(-358092101)
        var remembered: Any? = composer.f()
        if (remembered == h_2.a.a()) {
          remembered = { value: Boolean -> defaultOnCheckedChange(value) }
          composer.I(remembered)
        }
        currentOnCheckedChange = remembered as (Boolean) -> Unit
        composer.H()
      }
    }
    composer.P()
    if (j_2.J()) j_2.S(96517757, dirty, -1, "com.zalrolin.android.ui.common.SwitchRow (SwitchRow.kt:26)")
    val switchDefaults = d0_2.a
    val theme = I_2.a
    val themeKey = I_2.b
    val trackColor = AffiliateThemeKt.tertiary(theme.a(composer, themeKey))
    val thumbColor = theme.a(composer, themeKey).l()
    val colorCompanion = y0_2.b
    val uncheckedTrackColor = colorCompanion.c()
    // The checked track uses the theme's tertiary color; the unchecked track uses a fixed color
    // from the color companion at 0.8 alpha.
    val colors: c0_2 = switchDefaults.a(thumbColor, trackColor, 1.0f, colorCompanion.e(), uncheckedTrackColor, 0.8f, 0L, 0L, 0L, 0L, composer, 224640, d0_2.b, 960)
    val rowModifier = SizeKt.h(g_2.a, 0.0f, 1, null)
    val verticalAlignment = c_2.a.i()
    val measurePolicy = E_2.b(Arrangement.a.e(), verticalAlignment, composer, 54)
    val compositeKeyHash: Int = f_2.a(composer, 0)
    val localMap = composer.D()
    val materializedModifier = ComposedModifierKt.e(composer, rowModifier)
    val nodeCompanion = ComposeUiNode.Q
    val nodeFactory = nodeCompanion.a()
    // Emits the row layout node inline
    if (composer.t() !is e_2) f_2.c()
    composer.q()
    if (composer.l()) {
      composer.w(nodeFactory)
    } else {
      composer.F()
    }
    val updater = k1_2.a(composer)
    k1_2.b(updater, measurePolicy, nodeCompanion.c())
    k1_2.b(updater, localMap, nodeCompanion.e())
    val setCompositeKeyHash = nodeCompanion.b()
    if (updater.l() || updater.f() != compositeKeyHash) {
      updater.I(compositeKeyHash)
      updater.y(compositeKeyHash, setCompositeKeyHash)
    }
    k1_2.b(updater, materializedModifier, nodeCompanion.d())
    val rowScope = G_2.a
    val textColor: Long
    // A disabled row shows its label at 33% alpha of the current content color, the same as an
    // enabled row otherwise.
    if (!currentEnabled) {
      // The separate group keys keep the two branches from being mixed up in the slot table when
      // enabled changes.
      composer.R(1938314154)
      textColor = y0_2.p(composer.A(ContentColorKt.a()).z(), 0.33f, 0.0f, 0.0f, 0.0f, 14, null)
    } else {
      composer.R(1938315487)
      textColor = composer.A(ContentColorKt.a()).z()
    }
    composer.H()
    TextKt.b(currentText, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, dirty and 0xe, 0, 131066)
    // The shifts move each parameter's two change bits into the slot the switch expects: checked
    // to 0xe, enabled to 0x1c00, and the handler to 0x70.
    SwitchKt.a(currentChecked, currentOnCheckedChange, null, currentEnabled, null, colors, composer, ((dirty shr 3) and 0xe) or ((dirty shr 6) and 0x70) or ((dirty shl 3) and 0x1c00), 20)
    composer.O()
    if (j_2.J()) j_2.R()
  }
  // The restart scope reruns this function with the resolved values, so defaults are not resolved
  // again after a restart.
  val restartScope = composer.v()
  if (restartScope != null) {
    val finalText = currentText
    val finalChecked = currentChecked
    val finalEnabled = currentEnabled
    val finalOnCheckedChange = currentOnCheckedChange
    restartScope.a { nextComposer: h_2, force: Int ->
      restartSwitchRow(finalText, finalChecked, finalEnabled, finalOnCheckedChange, changed, defaultMask, nextComposer, force)
    }
  }
}

private fun defaultOnCheckedChange(checked: Boolean): Unit = Unit

private fun restartSwitchRow(
  text: String,
  checked: Boolean,
  enabled: Boolean,
  onCheckedChange: ((Boolean) -> Unit)?,
  changed: Int,
  defaultMask: Int,
  composer: h_2,
  force: Int,
): Unit {
  // Setting bit 1 of changed marks the call as a restart, which makes the skip-defaults branch
  // above apply.
  SwitchRow(text, checked, enabled, onCheckedChange, composer, v0_2.a(changed or 1), defaultMask)
  return Unit
}
