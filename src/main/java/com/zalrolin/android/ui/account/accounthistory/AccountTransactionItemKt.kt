/*
 * Draws one tappable row of the account history for an AccountTransaction. AccountTransactionItem
 * reads the transaction, works out the frozen, positive, tournament and cancelled flags, and
 * passes plain values to three private row composables stacked 3dp apart. The bet-type row is
 * drawn only for wagers. The title row shows the amount and its status icons, and the subtitle row
 * ends in a details arrow. The rows keep no state, and the amount and its up-arrow take their
 * colour from the same frozen and positive flags.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.AccountTransactionWagerTypes
import com.zalrolin.android.ui.common.layoutToMeasuredSize
import com.zalrolin.android.ui.evtavio.BetTypeCard
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import ui.theme.affiliate.action
import java.math.BigDecimal

@Composable
fun AccountTransactionItem(
    transaction: AccountTransaction,
    onClick: () -> Unit = ::noOp
) {
    // Because clickable comes before padding, the whole row, including its 15dp inset, responds to
    // taps.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (transaction.isWager) {
            BetTypeRow(
                betType = transaction.betType,
                formattedBetType = transaction.formattedBetType,
                wagerAmount = transaction.wagerAmount,
                displayRunners = transaction.displayRunners
            )
        }
        // && binds tighter than ||, so isPositive is true for a positive unsettled wager, or for a
        // frozen wager whose amount is above zero. A frozen wager with amount 0 that is not a
        // positive unsettled wager gets false.
        TitleWithAmountRow(
            title = transaction.title,
            isFrozen = transaction.isFrozenWagerOfWager,
            isPositive = transaction.isPositiveUnsettledWager || transaction.isFrozenWagerOfWager && transaction.amount > BigDecimal.ZERO,
            isTournament = transaction.wagerType == AccountTransactionWagerTypes.TOURNAMENT,
            amount = transaction.amount,
            isCancelled = transaction.isCancelled
        )
        SubTitleRow(transaction.subTitle)
    }
}

/**
 * Default for onClick, so callers can leave out a click handler.
 */
private fun noOp() { }

@Composable
private fun BetTypeRow(
    betType: BetTypes?,
    formattedBetType: String?,
    wagerAmount: BigDecimal?,
    displayRunners: String?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The card is shown only when betType is non-null, but its label comes from
        // formattedBetType, with an empty string if that is null.
        betType?.let { BetTypeCard(betType = formattedBetType.orEmpty()) }
        // Cents are shown only when hasCents reports that the wager amount has them. If the
        // formatted text is blank, both the spacer and the text are skipped.
        val formattedWagerAmount = wagerAmount.formatCurrency(showCents = wagerAmount.hasCents())
        if (formattedWagerAmount.isNotBlank()) {
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = formattedWagerAmount,
                fontWeight = FontWeight.Bold
            )
        }
        // Runners are shown only when present, after a wider 50dp gap.
        if (!displayRunners.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(50.dp))
            Text(
                text = displayRunners,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
private fun SubTitleRow(subTitle: String) {
    // The row's height is set to the minimum intrinsic height of its children.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // This base Modifier is shared, so each child gets only its own weight. If the subtitle is
        // blank, the spacer and the arrow split the width 0.25 to 0.05 of the remaining 0.3. That
        // keeps the arrow at the right edge.
        val modifier = Modifier
        if (subTitle.isNotBlank()) {
            Text(
                text = subTitle.uppercase(),
                modifier = modifier.weight(0.7f),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(
            modifier = modifier.weight(0.25f)
        )
        Icon(
            painter = painterResource(R.drawable.ic_vector_right_arrow),
            contentDescription = stringResource(id = R.string.accessibility_details),
            modifier = modifier
                .layoutToMeasuredSize()
                .weight(0.05f),
            tint = LocalContentColor.current
        )
    }
}

@Composable
private fun TitleWithAmountRow(
    title: String,
    isFrozen: Boolean,
    isPositive: Boolean,
    isTournament: Boolean = false,
    amount: BigDecimal,
    isCancelled: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the title all the width the icons and amount don't need, which pushes
        // them to the end. A long title is cut to one line with an ellipsis.
        Text(
            title.uppercase(),
            Modifier.weight(1F),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (isTournament) {
            Icon(
                painter = painterResource(R.drawable.ic_vector_trophy),
                contentDescription = stringResource(id = R.string.accessibility_tournaments_feature_icon),
                modifier = Modifier
                    .layoutToMeasuredSize()
                    .padding(end = 5.dp),
                tint = MaterialTheme.colors.primary
            )
        }
        // The up arrow is shown only for positive amounts. It is tinted primary when frozen,
        // otherwise action, matching the amount text below.
        if (isPositive) {
            Icon(
                painter = painterResource(R.drawable.ic_vector_arrow_up),
                contentDescription = stringResource(id = com.zalrolin.android.R.string.accessibility_positive_amount),
                tint = when {
                    isFrozen -> MaterialTheme.colors.primary
                    else -> MaterialTheme.colors.action
                }
            )
        }
        // A cancelled transaction shows the uppercased cancelled label instead of the amount.
        // Otherwise the amount is formatted with its negative sign kept.
        val formattedAmount = when {
            isCancelled -> stringResource(R.string.cancelled).uppercase()
            else -> amount.formatCurrency(showNegativeValue = true)
        }
        if (formattedAmount.isNotBlank()) {
            // Frozen is checked first, so a frozen positive amount is primary, the same as its
            // arrow. Amounts that are neither frozen nor positive use onSurface.
            val textColor: Color = when {
                isFrozen -> MaterialTheme.colors.primary
                isPositive -> MaterialTheme.colors.action
                else -> MaterialTheme.colors.onSurface
            }
            Text(
                text = formattedAmount,
                color = textColor,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
