/*
 * Lays out the rewards screen body inside the padding it is given and reads the uiState passed in
 * at construction. It shows either a loading spinner, an error with its dismiss callback, or the
 * amount and points content with the continue and redeem callbacks. It redraws only when the
 * padding or the incoming change flags call for it.
 */
package com.zalrolin.android.ui.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.common.CircularLoadingSpinner

internal class `ScreenContent`(
	private val uiState: RewardsUIState,
	private val onDismissError: () -> Unit,
	private val onContinue: () -> Unit,
	private val onRedeem: () -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
	override fun invoke(
		padding: PaddingValues,
		`$composer`: Composer,
		`$changed`: Int,
	) {
		var dirty = `$changed`
		// Unless $changed already carries the padding bits, this records 4 if the composer sees
		// new padding or 2 if the padding is the same.
		if ((`$changed` and 6) == 0) {
			dirty = dirty or (if (`$composer`.changed(padding)) 4 else 2)
		}
		// Skips when the padding is marked unchanged, bit 16 is set and bit 0 is clear; for
		// example, $changed 16 with equal padding gives dirty 18, which skips.
		if ((dirty and 19) == 18 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-808182939,
					dirty,
					-1,
					"com.zalrolin.android.ui.rewards.RewardsScreen.<anonymous>.<anonymous> (RewardsScreen.kt:185)"
				)
			}
			Column(
				modifier = Modifier.padding(padding).f().background(MaterialTheme.colors.n()),
				verticalArrangement = Arrangement.h(),
				horizontalAlignment = Alignment.k(),
			) {
				// Loading takes precedence over an error, which takes precedence over the content.
				if (uiState.isLoading) {
					CircularLoadingSpinner()
				} else if (uiState.hasErrorMessage()) {
					showRewardsError(
						errorMessage = uiState.errorMessage,
						onDismissError = onDismissError,
					)
				} else {
					// hasEnoughPoints and shouldShowWarning are called on uiState each time this
					// branch runs.
					showRewardsContent(
						minAmount = uiState.minAmount,
						maxAmount = uiState.maxAmount,
						selectedAmount = uiState.selectedAmount,
						totalPoints = uiState.totalPoints,
						cashValue = uiState.cashValue,
						hasEnoughPoints = uiState.hasEnoughPoints(),
						shouldShowWarning = uiState.shouldShowWarning(),
						warningMessage = uiState.warningMessage,
						onContinue = onContinue,
						onRedeem = onRedeem,
					)
				}
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
