/*
 * Draws a full-width playthrough bar for an offer, with a progress fill behind a row of text. Two
 * strings are first chosen from the playthrough type: a requirement line and a side-panel label.
 * Both are then upper-cased and laid over the bar. barWidth sets the height of the fill, the row,
 * the cups image and the panel.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.offers.OfferPlaythroughTypes
import com.zalrolin.android.utilities.formatAmountString
import com.zalrolin.android.utilities.formatCurrency
import app.offers.OfferPlaythrough
import theme.playthroughAccruedBackground
import theme.playthroughBackground
import theme.playthroughProgress
import java.math.BigDecimal

@Composable
fun PlaythroughIndicator(
    playthrough: OfferPlaythrough,
    amount: BigDecimal = BigDecimal.ZERO,
    limit: BigDecimal = BigDecimal.ZERO,
    barWidth: Dp = 32.dp
) {
    // Each type's templateString expects different arguments, so they must match its placeholders.
    // Deposit amount takes the limit without cents, number of wagers takes the completed count,
    // and deposits without an amount take none.
    val value = when (playthrough.type) {
        OfferPlaythroughTypes.DepositAmount -> stringResource(playthrough.type.templateString, limit.formatCurrency(showCents = false))
        OfferPlaythroughTypes.NumberOfWagers -> stringResource(playthrough.type.templateString, playthrough.completed)
        OfferPlaythroughTypes.DepositNoAmount -> stringResource(playthrough.type.templateString)

        else -> {
            // Required uses formatCurrency's defaults, while remaining uses formatAmountString
            // without cents. They fill the template in that order.
            val required = playthrough.required.formatCurrency()
            val remaining = playthrough.remaining.formatAmountString(showCents = false)

            stringResource(playthrough.type.templateString, required, remaining)
        }
    }

    // Deposit types label the panel with the deposit button text. Every other type shows the
    // accrued amount without cents, which is zero when the caller passes no amount.
    val nextValue = when (playthrough.type) {
        OfferPlaythroughTypes.DepositAmount,
        OfferPlaythroughTypes.DepositNoAmount -> stringResource(R.string.offers_button_deposit)

        else -> stringResource(R.string.offer_playthrough_accrued_playthrough, amount.formatCurrency(showCents = false))
    }


    // Box stacks its children, so the progress fill is drawn first and the text row sits on top at
    // the same height. For example, percentComplete 40 fills 0.4 of the width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.playthroughBackground)
    ) {
        // percentComplete is a percentage, the indicator takes a fraction
        LinearProgressIndicator(
            progress = playthrough.percentComplete * 0.01f,
            modifier = Modifier
                .height(barWidth)
                .fillMaxWidth(),
            color = MaterialTheme.colors.playthroughProgress,
            backgroundColor = Color.Transparent
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(barWidth),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This area is the only weighted child, so it takes whatever width the image and panel
            // leave and centres the requirement text in it.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value.uppercase(),
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                )
            }

            // A null description leaves the cups image out of accessibility, and FillHeight scales
            // it to the bar height.
            Image(
                painter = painterResource(R.drawable.ic_offer_wagering_cups),
                contentDescription = null,
                modifier = Modifier
                    .height(barWidth),
                contentScale = ContentScale.FillHeight
            )

            // The panel's width is its text plus 20 dp on each side, and its own background hides
            // the progress fill beneath it.
            Row(
                modifier = Modifier
                    .height(barWidth)
                    .background(MaterialTheme.colors.playthroughAccruedBackground)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = nextValue.uppercase(),
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
