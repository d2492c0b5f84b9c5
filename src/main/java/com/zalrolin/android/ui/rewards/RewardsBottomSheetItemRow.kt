/*
 * Draws one row of a lazy list of amounts. It reads the item at the given index as a number and
 * shows it as tappable text. On a tap, a remembered SelectAmountAction hands that amount to
 * onSelectAmount.
 */
package com.zalrolin.android.ui.rewards

import Y.DpUnits
import Y.TextUnits
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class `RewardsBottomSheetItemRow`(
	private val items: `List`<*>,
	private val onSelectAmount: (Int) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
	override fun invoke(
		`$this$items`: LazyItemScope,
		index: Int,
		`$composer`: Composer,
		`$changed`: Int,
	) {
		var dirty = `$changed`
		// If $changed has no scope bits (mask 6), the composer is asked, and 4 is recorded for a
		// changed scope or 2 for an unchanged one; the index gets 32 or 16 the same way under mask
		// 48.
		if ((`$changed` and 6) == 0) {
			dirty = `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
		}
		if ((`$changed` and 48) == 0) {
			dirty = dirty or (if (`$composer`.changed(index)) 32 else 16)
		}
		// Nothing to redraw when the item scope and index are unchanged.
		if ((dirty and 147) == 146 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-632812321,
					dirty,
					-1,
					"androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
				)
			}
			// Items that are not numbers throw ClassCastException, and a value such as 12.7
			// becomes 12.
			val amount = (items[index] as Number).toInt()
			// Keyed on both inputs, so the click action is rebuilt only when the callback or the
			// amount changes.
			val onClick = remember(onSelectAmount, amount) { SelectAmountAction(onSelectAmount, amount) }
			Text(
				text = amount.toString(),
				modifier = Modifier.padding(vertical = DpUnits.dp(12)).clickable(onClick = onClick),
				style = MaterialTheme.typography.f().copy(fontSize = TextUnits.sp(20)),
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
