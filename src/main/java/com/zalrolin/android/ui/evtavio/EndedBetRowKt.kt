/*
 * Renders one settled wager as a tappable summary: a top row with race title, subtitle and a
 * coloured result amount, then a row with bet type, stake and runners, and a trailing arrow.
 * EndedBetRow owns the click handling and stacks the two private row composables, each of which
 * reads only the AccountTransaction passed down to it.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.isWholeAmount
import com.zalrolin.android.utilities.toCurrencyDecimal
import kotlin.Unit
import ui.theme.affiliate.action

@Composable
fun EndedBetRow(
    modifier: Modifier = Modifier,
    bet: AccountTransaction,
    onClick: AccountTransaction.() -> Unit = {},
    clickable: Boolean = true
) {
    // The clickable modifier comes before the caller's modifier, so any padding the caller adds
    // falls inside the tappable area; with clickable false the column ignores taps.
    Column(
        modifier = Modifier
            .clickable(enabled = clickable) {
                // onClick takes AccountTransaction as its receiver, so the bet is passed in as
                // that receiver.
                onClick(bet)
            }
            .then(modifier)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BetTypeRow(bet)
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        PoolDetailsRow(bet)
        // The arrow has its own click handler that calls the same onClick, independent of the
        // clickable parameter.
        Icon(
            modifier = Modifier.align(Alignment.End)
                .clickable {
                    onClick(bet)
                },
            painter = painterResource(id = R.drawable.ic_next_arrow),
            contentDescription = stringResource(id = R.string.content_desc_icon_next),
            tint = LocalContentColor.current
        )
    }
}

@Composable
private fun BetTypeRow(
    transaction: AccountTransaction
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the race info all width left after the spacer and amount group, keeping
        // the amount at the trailing edge.
        RaceInfo(
            modifier = Modifier.weight(1f),
            title = transaction.title,
            subTitle = transaction.subTitle
        )
        Spacer(
            modifier = Modifier.width(12.dp),
        )
        Row(
            modifier = Modifier.align(Alignment.Top),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only a strictly positive amount counts, so zero and negative amounts fall to the
            // else branches below.
            val hasAmount = transaction.amount > 0.toCurrencyDecimal()
            // Frozen status wins over the amount: a frozen wager with amount 5 gets the error
            // colour, an unfrozen one gets the action colour, and an unfrozen zero or negative
            // amount keeps the content colour; this tint colours the amount text.
            val iconTint = when {
                transaction.isFrozenWagerOfWager -> {
                    MaterialTheme.colors.error
                }
                hasAmount -> {
                    MaterialTheme.colors.action
                }
                else -> LocalContentColor.current
            }
            // The calendar icon shows only for positive amounts, so its tint needs just the frozen
            // and action cases, matching iconTint.
            if (hasAmount) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_calendar),
                    contentDescription = stringResource(id = R.string.content_desc_calendar_icon),
                    tint = when {
                        transaction.isFrozenWagerOfWager -> {
                            MaterialTheme.colors.error
                        }
                        else -> {
                            MaterialTheme.colors.action
                        }
                    }
                )
            }
            // A cancelled transaction shows the uppercased cancelled label instead of any amount;
            // otherwise negative values keep their sign when formatted.
            val amountValue = if (transaction.isCancelled) {
                stringResource(id = R.string.cancelled)
                    .uppercase()
            } else {
                transaction.amount.formatCurrency(showNegativeValue = true)
            }
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = amountValue,
                style = LocalTextStyle.current.copy(
                    color = iconTint, fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

@Composable
private fun PoolDetailsRow(
    transaction: AccountTransaction
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = transaction.formattedBetType,
            style = LocalTextStyle.current.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(
            modifier = Modifier.width(20.dp)
        )
        // Cents are requested only when the wager has a fractional part, so a whole stake is
        // formatted without them.
        Text(
            text = transaction.wagerAmount.formatCurrency(showCents = !transaction.wagerAmount.isWholeAmount()),
            style = LocalTextStyle.current.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(
            modifier = Modifier.width(20.dp)
        )
        // Null runners fall back to empty text, so the row still renders.
        Text(
            text = transaction.displayRunners ?: String.empty(),
            style = LocalTextStyle.current.copy(fontWeight = FontWeight.Bold)
        )
    }
}
