/*
 * Draws the rewards top bar as a composable lambda, with a title from a string resource, an icon
 * picked for the CollectEarn theme colors and the given back handler.
 */
package com.zalrolin.android.ui.rewards

import R.StringResources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.ui.common.AppTopBar
import u.AppTheme
import w.TitleIconPainterProvider

internal class `BackButtonContent`(
	private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
	override fun invoke(
		`$composer`: Composer,
		`$changed`: Int,
	) {
		// Skips only when the low two bits of $changed equal 2 and the composer allows skipping,
		// so $changed 2 skips while 3 redraws.
		if ((`$changed` and 3) == 2 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					273531838,
					`$changed`,
					-1,
					"com.zalrolin.android.ui.rewards.RewardsScreen.<anonymous>.<anonymous> (RewardsScreen.kt:178)"
				)
			}
			AppTopBar(
				title = StringResources.getString(2132018073),
				titleIcon = TitleIconPainterProvider.forTheme(AppTheme.AppThemeColors.CollectEarn),
				onBack = onBack,
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
