/*
 * Renders a bet slip panel as one Compose column: a header with a close icon and a scrolling list
 * of selected runners, then a row pairing the wager amount dropdown with the submit button, then
 * an optional create-melvotec section. BetBuilder reads display values from BetBuilderState and
 * button status from WagerSubmitState. It holds no state of its own and reports every user action
 * through its callback lambdas. The private CreateMelvotec is drawn below the bet row only when
 * the state allows it, and it is gated by the same submit flags as the bet button.
 */
package ui.wagers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiTextButtonWithIcon
import app.ui.components.buttonSizeStyle
import app.ui.components.outlinedCdiButtonColors
import app.ui.components.cdiTextButtonColors
import com.zalrolin.android.R
import com.zalrolin.android.features.races.program.race.WagerSubmitState
import com.zalrolin.android.features.races.program.race.state.BetBuilderState
import com.zalrolin.android.ui.common.DropDownBox
import com.zalrolin.android.ui.theme.components.ButtonSize
import com.zalrolin.android.utilities.MoneyUtils
import ui.theme.affiliate.action
import ui.theme.affiliate.surfaceTertiary
import java.math.BigDecimal

/**
 * Every parameter has a default, so the panel can be composed with no arguments, and each callback
 * then does nothing.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun BetBuilder(
	state: BetBuilderState = BetBuilderState(),
	submitState: WagerSubmitState = WagerSubmitState(),
	onSubmit: () -> Unit = {},
	onEdit: () -> Unit = {},
	onCreateMelvotec: () -> Unit = {},
	onClose: () -> Unit = {}
) {
	// Resolved here because stringResource is composable and cannot be called inside the
	// non-composable semantics lambda below.
	val title = stringResource(R.string.a11y_bet_ticket_title)

	// Create our wrapping content container
	Column(
		modifier = Modifier
		.fillMaxWidth()
		.background(MaterialTheme.colors.surface)
		.semantics(mergeDescendants = false) {
			// Exposes the testTag values set further down as resource ids for UI automation, while
			// mergeDescendants = false keeps each child's semantics separate.
			testTagsAsResourceId = true
		}
		.semantics { contentDescription = title }
	) {
		// Header row with close button and selected runners
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.background(MaterialTheme.colors.surfaceTertiary),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			Icon(
				imageVector = Icons.Default.Close,
				contentDescription = stringResource(R.string.a11y_template_close, stringResource(R.string.app_name)),
				modifier = Modifier
					.clickable { onClose() }
					.padding(8.dp)
			)
			// The description is attached alongside the runner text; basicMarquee scrolls a runner
			// list too long for the weighted space instead of cutting it off.
			val runnersTitle = stringResource(id = R.string.bet_builder_bet_slip_title)
			Text(
				text = state.runnerList,
				modifier = Modifier
					.weight(1f)
					.basicMarquee()
					.padding(vertical = 8.dp)
					.semantics { contentDescription = runnersTitle },
				style = MaterialTheme.typography.body1
			)
			// Reserves 8dp after the weighted text so marquee content stops short of the row's end
			// edge.
			Spacer(modifier = Modifier.width(8.dp))
		}

		// Wager amount dropdown and bet button
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 16.dp, top = 8.dp, end = 16.dp),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			val wagerLabel = stringResource(id = R.string.bet_ticket_wager_label, stringResource(id = R.string.bet))
			val betAmount = state.betAmount
			// Cents are requested only when MoneyUtils.hasCents is true for the amount, so the
			// displayed string's length varies with the amount.
			val betAmountString = MoneyUtils.formatCurrency(
				amount = betAmount,
				showCents = MoneyUtils.hasCents(betAmount)
			)

			DropDownBox(
				modifier = Modifier.semantics { contentDescription = wagerLabel },
				onClick = { onEdit() }
			) {
				// A formatted amount of six characters or fewer gets 26dp of end padding to keep
				// the dropdown from shrinking around it, while one of seven or more characters
				// gets none.
				Text(
					text = betAmountString,
					modifier = if (betAmountString.length < 7) Modifier.padding(end = 26.dp) else Modifier,
					fontWeight = FontWeight.Bold
				)
			}

			// Bet button
			val betTotal = state.betTotal
			// A positive total uses the bet_now text with the submit state's suffix; a null, zero
			// or negative total falls back to auto_wager_bet_now. Both results are uppercased.
			val betButtonText = if (betTotal != null && betTotal > BigDecimal.ZERO) {
				stringResource(R.string.bet_now, submitState.buttonSuffix)
			} else {
				stringResource(id = R.string.auto_wager_bet_now)
			}.uppercase()
			// The tag is built from the final uppercased text, so it changes whenever the button
			// label changes.
			val betButtonTag = stringResource(R.string.a11y_template_button, betButtonText)
			CdiOutlinedButton(
				text = betButtonText,
				modifier = Modifier.semantics { testTag = betButtonTag },
				onClick = onSubmit,
				isEnabled = submitState.isEnabled,
				isLoading = submitState.loading,
				buttonSize = ButtonDefaults.buttonSizeStyle(ButtonSize.SMALL),
				colors = if (submitState.hasAlert) {
					// An alert draws the outline in the theme's error color but does not disable
					// the button; that is left to isEnabled.
					ButtonDefaults.outlinedCdiButtonColors(MaterialTheme.colors.error)
				}
				else {
					ButtonDefaults.outlinedCdiButtonColors(MaterialTheme.colors.action)
				}
			)
		}

		// CreateMelvotec is enabled only when submission is enabled and no alert is present. For
		// example, isEnabled = true with hasAlert = true leaves the bet button active but disables
		// this one.
		if (state.isCreateMelvoTecAllowed()) {
			CreateMelvotec(
				enabled = submitState.isEnabled && !submitState.hasAlert,
				onCreateMelvotec = onCreateMelvotec,
			)

			// The melvotec block ends with a smaller gap than the 16dp used when it is absent,
			// since its text button already carries its own padding.
			Spacer(Modifier.height(2.dp))
		}
		else {
			Spacer(modifier = Modifier.height(16.dp))
		}
	}
}

@Composable
private fun CreateMelvotec(
	enabled: Boolean = true,
	onCreateMelvotec: () -> Unit = { }
) {
	// The text is centered over the divider, and its surface-colored background with 2dp padding
	// masks the line behind it, so the label appears to break the line.
	Box(contentAlignment = Alignment.Center) {
		Divider()
		Text(
			text = stringResource(id = R.string.a11y_create_melvotec_divider_text),
			modifier = Modifier
				.background(color = MaterialTheme.colors.surface)
				.padding(horizontal = 2.dp),
			style = MaterialTheme.typography.body1
		)
	}
	Spacer(modifier = Modifier.height(1.dp))
	// The label is uppercased before the tag is derived from it, matching how the bet button
	// builds its tag.
	val createMelvotec = stringResource(id = R.string.bet_slip_create_melvotec).uppercase()
	val createMelvotecTag = stringResource(R.string.a11y_template_button, createMelvotec)
	CdiTextButtonWithIcon(
		text = createMelvotec,
		modifier = Modifier.semantics { testTag = createMelvotecTag },
		onClick = onCreateMelvotec,
		isEnabled = enabled,
		colors = ButtonDefaults.cdiTextButtonColors(MaterialTheme.colors.primary),
		underline = true,
		contentPadding = ButtonDefaults.TextButtonContentPadding,
		icon = {
			Icon(
				imageVector = Icons.Default.Share,
				contentDescription = null
			)
		}
	)
}
