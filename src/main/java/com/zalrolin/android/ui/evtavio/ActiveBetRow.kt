/*
 * Draws one active bet from a single AccountTransaction as a tappable column. The header shows the
 * race title and subtitle beside the stake, an optional group icon and a bet-type badge. MelvoTec
 * bets add a bet-total line, then come the runners text and a cost or cash-out row framed by
 * dividers. ActiveBetRow passes parts of the bet to BetTypeRow, BetTypeRowEndContent and
 * BetTotalRow, and BetTypeRow places RaceInfo next to whatever trailing content it receives. The
 * same onClick and selected flag reach both the whole column and the info icon, so both report the
 * same transaction, and no state is kept between recompositions.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.ui.common.TextRowSpaceBetween
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal
import ui.theme.affiliate.tertiary

@Composable
fun ActiveBetRow(
    modifier: Modifier = Modifier,
    bet: AccountTransaction,
    onClick: (AccountTransaction) -> Unit = {},
    selected: Boolean = true
) {
    // The clickable modifier comes before the caller's modifier, so any padding the caller adds is
    // inside the tap area; taps are enabled only while selected is true, so an unselected row
    // ignores them.
    Column(
        modifier = Modifier
            .clickable(
                enabled = selected,
                onClick = { onClick.invoke(bet) }
            )
            .then(modifier)
            .fillMaxWidth()
    ) {
        BetTypeRow(
            raceInfoTitle = bet.title,
            raceInfoSubtitle = bet.subTitle
        ) {
            BetTypeRowEndContent(
                amount = bet.wagerAmount,
                betType = bet.betType,
                formattedBetType = bet.formattedBetType,
                showMelvoTecIcon = bet.isMelvoTec
            )
        }
        // Only MelvoTec bets get the extra total line; a cancelled one shows the uppercased
        // cancelled label instead, so wagerTotal is not formatted in that case.
        if (bet.isMelvoTec) {
            Spacer(modifier = Modifier.height(10.dp))
            TextRowSpaceBetween(
                startText = stringResource(R.string.Racing_MyActiveBets_BetTotal) + ":",
                endText = if (bet.isCancelled) {
                    stringResource(
                        R.string.Common_Cancelled).uppercase()
                } else {
                    MoneyUtils.formatCurrency(bet.wagerTotal)
                }
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // A null displayRunners falls back to String.empty() so Text never receives null, and the
        // bold line keeps its place between the spacers.
        Text(
            text = bet.displayRunners ?: String.empty(),
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface.copy(alpha = .2f),
            thickness = (2).dp
        )
        Spacer(modifier = Modifier.height((5.dp)))
        // onClick is passed on as onAction, so the info icon inside this row reports the same bet
        // as tapping the column itself.
        BetTotalRow(transaction = bet, onAction = onClick, selected = selected)
        Spacer(modifier = Modifier.height((5.dp)))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface.copy(alpha = .2f),
            thickness = (2).dp
        )
        Spacer(modifier = Modifier.height((5.dp)))
    }
}

/**
 * Shows a bold label and amount at opposite ends: MelvoTec bets show participantCost under the
 * cost label, and all others show amount under the cash-out label with a colon; both amounts
 * always include cents.
 */
@Composable
private fun BetTotalRow(
    transaction: AccountTransaction,
    onAction: (AccountTransaction) -> Unit = {},
    selected: Boolean = true
) {
    Row(
        modifier = Modifier
    ) {
        Text(
            text = if (transaction.isMelvoTec) {
                stringResource(R.string.Racing_MyActiveBets_MelvoTecCost)
            } else {
                stringResource(id = R.string.Racing_MyActiveBets_CashOut) + ":"
            },
            modifier = Modifier.align(Alignment.CenterVertically),
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
        // The weighted spacer takes all leftover width, pushing the amount and the info icon to
        // the row's end whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = if (transaction.isMelvoTec) {
                MoneyUtils.formatCurrency(transaction.participantCost, showCents = true)
            } else {
                MoneyUtils.formatCurrency(transaction.amount, showCents = true)
            },
            modifier = Modifier.align(Alignment.CenterVertically),
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
        // The icon appears only when selected, so its always-enabled clickable matches the column,
        // which is also enabled only when selected.
        if (selected) {
            Spacer(modifier = Modifier.width(25.dp))
            Icon(
                modifier = Modifier.clickable(
                    enabled = true,
                    onClick = { onAction.invoke(transaction) }
                ),
                tint = LocalContentColor.current,
                painter = painterResource(id = R.drawable.ic_info_24px),
                contentDescription = stringResource(R.string.Common_Info)
            )
        }
    }
}

/**
 * RaceInfo has weight 1f, so Row measures the trailing content first and gives RaceInfo only the
 * remaining width; a long title is then ellipsized instead of pushing the stake and badge off
 * screen.
 */
@Composable
fun BetTypeRow(
    raceInfoTitle: String,
    raceInfoSubtitle: String,
    content: @Composable () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        RaceInfo(
            modifier = Modifier.weight(1f),
            title = raceInfoTitle,
            subTitle = raceInfoSubtitle
        )
        Spacer(modifier = Modifier.width(12.dp))
        content.invoke()
    }
}

/**
 * Lays out the header's trailing part in a fixed order: optional group icon, stake, then the
 * bet-type badge, each separated by 12dp spacers only when the preceding element exists.
 */
@Composable
private fun BetTypeRowEndContent(
    amount: BigDecimal?,
    betType: BetTypes?,
    formattedBetType: String,
    showMelvoTecIcon: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showMelvoTecIcon) {
            Icon(
                imageVector = Icons.Filled.Groups,
                contentDescription = stringResource(
                    R.string.Racing_IconContentDescription,
                    stringResource(R.string.Racing_EvtaVio_MelvoTec)
                ),
                tint = LocalContentColor.current
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        // Cents are shown only when MoneyUtils.hasCents says so for this amount; a null amount is
        // passed through to both calls unchanged.
        Text(
            text = MoneyUtils.formatCurrency(amount, showCents = MoneyUtils.hasCents(amount)),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
        // The badge appears whenever betType is non-null, but its label is formattedBetType, so
        // the enum value only decides visibility.
        if (betType != null) {
            Spacer(modifier = Modifier.width(12.dp))
            BetTypeCard(
                modifier = Modifier.align(Alignment.CenterVertically),
                betType = formattedBetType
            )
        }
    }
}

/**
 * Both lines are uppercased and bold; only the title is limited to one line with an ellipsis, so a
 * long subtitle wraps onto further lines.
 */
@Composable
fun RaceInfo(modifier: Modifier = Modifier, title: String, subTitle: String) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Text(
            text = title.uppercase(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = subTitle.uppercase(),
            style = LocalTextStyle.current.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * The color and text style defaults read the theme's tertiary color and the current text style at
 * each call, since composable default arguments are evaluated during composition; the label is
 * padded 15dp horizontally and 5dp vertically inside the card.
 */
@Composable
fun BetTypeCard(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.tertiary,
    textStyle: TextStyle = LocalTextStyle.current.copy(
        fontWeight = FontWeight.Bold
    ),
    betType: String
) {
    Card(
        modifier = modifier,
        backgroundColor = color
    ) {
        Text(
            modifier = Modifier.padding(horizontal = (15).dp, vertical = (5).dp),
            text = betType,
            style = textStyle
        )
    }
}
