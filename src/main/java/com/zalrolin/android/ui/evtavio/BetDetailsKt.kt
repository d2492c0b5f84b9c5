/*
 * Builds the detail rows of a wager ticket in Compose, mostly as label/value rows from
 * TransactionDetailRow separated by full-width dividers. Each function emits its rows straight
 * into the caller's layout, so the caller supplies the enclosing container and decides the order
 * of the groups. Values arrive either as preformatted strings or as BigDecimal amounts that are
 * formatted here with formatCurrency. Missing values fall back to String.placeholder(). Several
 * labels are uppercased with Locale.ROOT, so the casing does not depend on the device locale.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.ui.account.accounthistory.TransactionDetailRow
import com.zalrolin.android.utilities.MoneyUtils.formatCurrency
import com.zalrolin.android.utilities.MoneyUtils.hasCents
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.percentageOf
import com.zalrolin.android.utilities.placeholder

import java.math.BigDecimal
import java.util.Locale

@Composable
fun MelvoTecDetailRows(
    melvoTecNumberOfShares: String,
    participantShares: String,
    pricePerShare: BigDecimal,
    melvoTecCost: BigDecimal,
    participantCost: BigDecimal
) {
    // A share count that is not a whole number becomes 0, so the percentage is still computed
    // rather than the parse throwing.
    val numberOfShares = melvoTecNumberOfShares.toIntOrNull() ?: 0
    val participantSharesNumber = participantShares.toIntOrNull() ?: 0
    val percentage = percentageOf(participantSharesNumber, numberOfShares)
    val costPerShareLabel = stringResource(R.string.spread_sheet_cost_per_share).uppercase(Locale.ROOT)
    // The share counts are passed as the original strings, not the parsed ints. The percentage is
    // wrapped in parentheses and a percent sign before it is formatted into the resource.
    val sharesText = stringResource(
        R.string.my_bets_shares_and_percentage,
        participantShares,
        melvoTecNumberOfShares,
        "(" + percentage + "%)"
    )
    TransactionDetailRow(sharesText, costPerShareLabel)
    Divider(modifier = Modifier.fillMaxWidth())
    val participantCostLabel = stringResource(R.string.spread_sheet_participant_cost).uppercase(Locale.ROOT)
    val costText = stringResource(
        R.string.spread_sheet_participant_cost_format,
        formatCurrency(participantCost),
        formatCurrency(melvoTecCost)
    )
    TransactionDetailRow(costText, participantCostLabel)
    Divider(modifier = Modifier.fillMaxWidth())
    val pricePerShareLabel = stringResource(R.string.spread_sheet_price_per_share).uppercase(Locale.ROOT)
    TransactionDetailRow(
        stringResource(R.string.freeze_price_per_share, formatCurrency(pricePerShare)),
        pricePerShareLabel
    )
}

@Composable
fun EndedBetDetailRows(
    finishOrder: String,
    betTotal: String,
    refundAmount: String,
    payoutAmount: String,
    rowExtra: Color,
    compact: Boolean = false
) {
    // An empty value or a lone "-" hides the finishing-order row. No divider comes before it
    // because it is the first row.
    if (finishOrder.length > 0 && finishOrder != "-") {
        TransactionDetailRow(finishOrder, stringResource(R.string.my_bets_finishing_order))
    }
    // In compact mode the total and payout rows are dropped, but the finishing-order and refund
    // rows can still show.
    if (!compact) {
        Divider(modifier = Modifier.fillMaxWidth())
        TransactionDetailRow(betTotal, stringResource(R.string.wager_total))
    }
    // The refund row shows only when the amount parses to more than zero. Unparseable text falls
    // back to 0 and hides the row. compareTo compares the numeric value, so a different scale does
    // not matter.
    if (refundAmount.parseCurrencyOrDefault(0).compareTo(BigDecimal.ZERO) > 0) {
        Divider(modifier = Modifier.fillMaxWidth())
        TransactionDetailRow(refundAmount, stringResource(R.string.refund))
    }
    if (!compact) {
        Divider(modifier = Modifier.fillMaxWidth())
        // Only the payout row receives the caller's rowExtra color.
        TransactionDetailRow(payoutAmount, stringResource(R.string.payout), rowExtra)
    }
}

@Composable
fun TournamentWagerRows(
    tournamentName: String?,
    wagerCount: Int?
) {
    // Only a null count gives the placeholder; a count of 0 is still formatted through the
    // resource.
    val wagersLabel: String? = if (wagerCount == null) {
        null
    } else {
        stringResource(R.string.my_bets_ticket_tournament_wager_count, wagerCount)
    }
    val wagersText = wagersLabel ?: String.placeholder()
    val tournamentLabel = stringResource(R.string.my_bets_ticket_tournament).uppercase(Locale.ROOT)
    // Long tournament names are cut to a single line ending in an ellipsis.
    TransactionDetailRow(tournamentLabel) {
        Text(
            tournamentName ?: String.placeholder(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.overline
        )
    }
    Divider(modifier = Modifier.fillMaxWidth())
    val wagerCountLabel = stringResource(R.string.my_bets_ticket_tournament_wager_count_label).uppercase(Locale.ROOT)
    TransactionDetailRow(wagerCountLabel) {
        Text(wagersText, style = MaterialTheme.typography.overline)
    }
    // The closing divider separates this group from whatever the caller places next.
    Divider(modifier = Modifier.fillMaxWidth())
}

@Composable
fun WagerRaceAndType(bet: AccountTransaction) {
    // MelvoTec bets skip the type, amount and runners line and its 64 dp gap, and start directly
    // with the status row.
    if (!bet.isMelvoTec) {
        WagerTypeRow(
            bet.betType?.abbreviation ?: String.placeholder(),
            formatCurrency(
                bet.wagerAmount ?: BigDecimal.ZERO,
                showCents = hasCents(bet.wagerAmount)
            ),
            bet.displayRunners ?: String.placeholder()
        )
        Spacer(Modifier.height(64.dp))
    }
    TransactionDetailRow(stringResource(R.string.bet_status_label)) {
        // For a frozen wager-of-wager bet, a fixed pending title from resources replaces
        // bet.status.
        val status = if (bet.isFrozenWagerOfWager) {
            stringResource(R.string.bet_status_freeze_wager_of_wager_pending_title)
        } else {
            bet.status
        }
        Text(status, style = MaterialTheme.typography.overline)
    }
    Divider(modifier = Modifier.fillMaxWidth())
}

@Composable
private fun WagerTypeRow(
    typeAbbreviation: String,
    wagerAmount: String,
    runnersText: String
) {
    // Places the three texts side by side with a 12 dp gap between them, inset 16 dp on both
    // sides.
    Row(modifier = Modifier.padding(horizontal = 16.dp)) {
        // Spacing between the texts of the row
        val spaceBetween = 12.dp
        Text(typeAbbreviation, style = MaterialTheme.typography.overline)
        Spacer(Modifier.width(spaceBetween))
        Text(wagerAmount, style = MaterialTheme.typography.overline)
        Spacer(Modifier.width(spaceBetween))
        Text(runnersText, style = MaterialTheme.typography.overline)
    }
}
