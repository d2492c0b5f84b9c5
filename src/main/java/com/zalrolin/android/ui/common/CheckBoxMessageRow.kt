package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CheckboxKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.m_2
import androidx.compose.ui.node.ComposeUiNode

fun CheckBoxMessageRow(
	modifier: Modifier?,
	selected: Boolean,
	enabled: Boolean,
	containerColor: Long,
	contentColor: Long,
	disabledColor: Long,
	spacing: Float,
	content: ((Composer, Int) -> Unit)?,
	aligned: Alignment.Vertical?,
	horizontalArrangement: Arrangement.Horizontal?,
	onClick: ((Boolean) -> Unit)?,
	composer: Composer,
	changed: Int,
	changed1: Int,
	default: Int
) {
	val restartComposer = composer.o(-1878767815)
	val modifierDefault = default and 1
	var dirty: Int
	if (modifierDefault != 0) {
		dirty = changed or 6
	} else if ((changed and 6) == 0) {
		dirty = changed or (if (restartComposer.Q(modifier)) 4 else 2)
	} else {
		dirty = changed
	}
	if ((default and 2) != 0) {
		dirty = dirty or 0x30
	} else if ((changed and 0x30) == 0) {
		dirty = dirty or (if (restartComposer.c(selected)) 32 else 16)
	}
	val enabledDefault = default and 4
	if (enabledDefault != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x180) == 0) {
		dirty = dirty or (if (restartComposer.c(enabled)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if ((default and 8) == 0 && restartComposer.i(containerColor)) 2048 else 1024)
	}
	if ((changed and 0x6000) == 0) {
		dirty = dirty or (if ((default and 0x10) == 0 && restartComposer.i(contentColor)) 16384 else 8192)
	}
	if ((changed and 0x30000) == 0) {
		dirty = dirty or (if ((default and 0x20) == 0 && restartComposer.i(disabledColor)) 131072 else 65536)
	}
	val spacingDefault = default and 0x40
	if (spacingDefault != 0) {
		dirty = dirty or 0x180000
	} else if ((changed and 0x180000) == 0) {
		dirty = dirty or (if (restartComposer.g(spacing)) 1048576 else 524288)
	}
	val contentDefault = default and 0x80
	if (contentDefault != 0) {
		dirty = dirty or 0xc00000
	} else if ((changed and 0xc00000) == 0) {
		dirty = dirty or (if (restartComposer.k(content)) 8388608 else 4194304)
	}
	val alignedDefault = default and 0x100
	if (alignedDefault != 0) {
		dirty = dirty or 0x6000000
	} else if ((changed and 0x6000000) == 0) {
		dirty = dirty or (if (restartComposer.Q(aligned)) 67108864 else 33554432)
	}
	val arrangementDefault = default and 0x200
	if (arrangementDefault != 0) {
		dirty = dirty or 0x30000000
	} else if ((changed and 0x30000000) == 0) {
		dirty = dirty or (if (restartComposer.Q(horizontalArrangement)) 536870912 else 268435456)
	}
	val onClickDefault = default and 0x400
	val dirty1: Int
	var onClick1 = onClick
	if (onClickDefault != 0) {
		dirty1 = changed1 or 6
	} else if ((changed1 and 6) == 0) {
		dirty1 = changed1 or (if (restartComposer.k(onClick)) 4 else 2)
	} else {
		dirty1 = changed1
	}
	val modifier1: Modifier?
	val aligned1: Alignment.Vertical?
	val horizontalArrangement1: Arrangement.Horizontal?
	val content1: ((Composer, Int) -> Unit)?
	var enabled1 = enabled
	var containerColor1 = containerColor
	var contentColor1 = contentColor
	var disabledColor1 = disabledColor
	var spacing1 = spacing
	// nothing changed since the last composition: skip
	if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && restartComposer.r()) {
		restartComposer.z()
		modifier1 = modifier
		aligned1 = aligned
		horizontalArrangement1 = horizontalArrangement
		content1 = content
	} else {
		restartComposer.n()
		// A restart passes changed with bit 0 set and the values already resolved, so defaults are
		// not recomputed unless the composer reports them invalid.
		if ((changed and 1) != 0 && !restartComposer.E()) {
			restartComposer.z()
			// Theme-derived colors carry no caller change info, so their 3-bit slot is cleared
			// rather than marked unchanged.
			if ((default and 8) != 0) {
				dirty = dirty and 0x1c00.inv()
			}
			if ((default and 0x10) != 0) {
				dirty = dirty and 0xe000.inv()
			}
			modifier1 = modifier
			aligned1 = aligned
			if ((default and 0x20) != 0) {
				dirty = dirty and 0x70000.inv()
			}
			content1 = content
			horizontalArrangement1 = horizontalArrangement
		} else {
			modifier1 = if (modifierDefault != 0) Modifier.a else modifier
			if (enabledDefault != 0) {
				enabled1 = true
			}
			if ((default and 8) != 0) {
				// Content and disabled colors both default to the same theme color, l(); container
				// uses n().
				containerColor1 = MaterialTheme.a.a(restartComposer, MaterialTheme.b).n()
				dirty = dirty and 0x1c00.inv()
			}
			if ((default and 0x10) != 0) {
				contentColor1 = MaterialTheme.a.a(restartComposer, MaterialTheme.b).l()
				dirty = dirty and 0xe000.inv()
			}
			if ((default and 0x20) != 0) {
				disabledColor1 = MaterialTheme.a.a(restartComposer, MaterialTheme.b).l()
				dirty = dirty and 0x70000.inv()
			}
			if (spacingDefault != 0) {
				spacing1 = 1.2f
			}
			content1 = if (contentDefault != 0) CheckBoxMessageRowSingletons.defaultContent else content
			aligned1 = if (alignedDefault != 0) Alignment.a.i() else aligned
			horizontalArrangement1 = if (arrangementDefault != 0) Arrangement.a.g() else horizontalArrangement
			if (onClickDefault != 0) {
				restartComposer.R(-1021024827)
				// The default no-op handler is cached in the composition so it keeps one identity
				// across recompositions and does not look like a changed argument to the checkbox.
				var cached = restartComposer.f()
				if (cached === Composer.a.a()) {
					cached = { _: Boolean -> }
					restartComposer.I(cached)
				}
				@Suppress("UNCHECKED_CAST")
				onClick1 = cached as (Boolean) -> Unit
				restartComposer.H()
			}
		}
		restartComposer.P()
		if (ComposerKt.J()) {
			ComposerKt.S(-1878767815, dirty, dirty1,
				"com.zalrolin.android.ui.common.CheckBoxMessageRow (CheckBoxMessageRow.kt:44)")
		}
		// inlined Row(fillMaxWidth) holding the check box, a spacer and the message
		val rowModifier = SizeKt.h(modifier1, 0.0f, 1, null)
		// Moves the arrangement slot (bits 28-29) to bits 1-2 and alignment (bits 25-26) to bits
		// 4-5, matching the callee's parameter order; for example, an unchanged alignment sets bit
		// 25, which lands on bit 4 (value 16).
		val measurePolicy = RowKt.b(horizontalArrangement1, aligned1, restartComposer,
			((((dirty shr 24) and 0x70) or ((dirty shr 18) and 0x380)) shr 3) and 0x7e)
		val compositeKeyHash = ComposablesKt.a(restartComposer, 0)
		val localMap = restartComposer.D()
		val materializedModifier = ComposedModifierKt.e(restartComposer, rowModifier)
		val companion = ComposeUiNode.Q
		val constructor = companion.a()
		if (restartComposer.t() !is Applier<*>) {
			ComposablesKt.c()
		}
		restartComposer.q()
		if (restartComposer.l()) {
			restartComposer.w(constructor)
		} else {
			restartComposer.F()
		}
		val updater = Updater.a(restartComposer)
		Updater.b(updater, measurePolicy, companion.c())
		Updater.b(updater, localMap, companion.e())
		val setCompositeKeyHash = companion.b()
		// The key hash is written only when it differs from the stored one or when updater.l()
		// holds.
		if (updater.l() || updater.f() != compositeKeyHash) {
			updater.I(compositeKeyHash)
			updater.y(compositeKeyHash, setCompositeKeyHash)
		}
		Updater.b(updater, materializedModifier, companion.d())
		val rowScope = RowScopeInstance.a
		val shifted = dirty shr 3
		// Slots are repacked in the callee's argument order: disabledColor bits 16-17 go to 1-2,
		// contentColor 13-14 to 4-5, containerColor 10-11 to 7-8.
		val colors = CheckboxDefaults.a.a(disabledColor1, contentColor1, containerColor1, 0L, 0L, restartComposer,
			((dirty shr 15) and 0xe) or ((dirty shr 9) and 0x70) or (shifted and 0x380) or (CheckboxDefaults.b shl 15), 24)
		val modifierCompanion = Modifier.a
		// Passes selected to slot 1, onClick to 2 and enabled to 4; the modifier slot stays 0
		// because a new modifier is built here.
		CheckboxKt.a(selected, onClick1, m_2.a(modifierCompanion, spacing1), enabled1, null, colors, restartComposer,
			((dirty1 shl 3) and 0x70) or (shifted and 0xe) or ((dirty shl 3) and 0x1c00), 16)
		SpacerKt.a(PaddingKt.i(modifierCompanion, Y.h_2.o(3)), restartComposer, 6)
		// The content slot, bits 22-23, becomes the lambda's own bits 1-2.
		content1!!.invoke(restartComposer, (dirty shr 21) and 0xe)
		restartComposer.O()
		if (ComposerKt.J()) {
			ComposerKt.R()
		}
	}
	val scope = restartComposer.v()
	if (scope != null) {
		// Recomposition re-enters with the resolved values and bit 0 set in changed.
		scope.a { composer2, _ ->
			CheckBoxMessageRow(modifier1, selected, enabled1, containerColor1, contentColor1, disabledColor1, spacing1,
				content1, aligned1, horizontalArrangement1, onClick1, composer2,
				RecomposeScopeImplKt.a(changed or 1), RecomposeScopeImplKt.a(changed1), default)
		}
	}
}
