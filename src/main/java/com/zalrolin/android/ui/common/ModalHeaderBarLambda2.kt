package com.zalrolin.android.ui.common

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ModalHeaderBarLambda2 : (e_2, Composer, Int) -> Unit {
	override fun invoke(
		scope: e_2,
		composer: Composer,
		changed: Int,
	) {
		// Skips when the changed bits mark the inputs as unchanged and the composer allows
		// skipping.
		if ((changed and 17) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				// The key must equal the one used for lambda2 so trace events line up with the
				// composable group.
				traceEventStart(-1023514514, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons\$ModalHeaderBarKt.lambda-2.<anonymous> (ModalHeaderBar.kt:65)")
			}
			// Matches lambda1 exactly, so a change to one logo needs the same change here.
			BrandLogo(SizeKt.q(SizeKt.h(BackgroundKt.d(Modifier, MaterialTheme.colors.n(), null, 2, null), 0.0f, 1, null), 30.dp), null, composer, 0, 2)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
