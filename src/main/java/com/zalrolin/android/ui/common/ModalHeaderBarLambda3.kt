package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ModalHeaderBarLambda3 : (Composer, Int) -> Unit {
	override fun invoke(
		composer: Composer,
		changed: Int,
	) {
		// This lambda has no scope parameter, so the mask is 3 rather than 17.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(253388434, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons\$ModalHeaderBarKt.lambda-3.<anonymous> (ModalHeaderBar.kt:85)")
			}
			// remembered no-op callback passed to the header bar
			composer.startReplaceGroup(608484280)
			var action: Any? = composer.rememberedValue()
			// Composer.Empty marks the first composition. The lambda is stored then and reused
			// afterwards, so the header bar sees a stable callback.
			if (action == Composer.Empty) {
				action = {}
				composer.updateRememberedValue(action)
			}
			composer.endReplaceGroup()
			// The final value, 15, marks the first four arguments as unset so their defaults
			// apply.
			ModalHeaderBarWithAction(null, null, 0L, 0, action as () -> Unit, composer, 24576, 15)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
