/*
 * Renders a summary card for a shared bet: a header row with the track name, the race number, the
 * bet type and an optional minutes-to-post chip, then the runners text, the base bet amount and
 * the total ticket cost, each money row followed by a divider. MelvoTecDetailsCard passes its
 * children as the column content of MelvoTecCard, which wraps them in an elevated rectangular
 * Surface. The caller supplies display-ready values, and the card keeps no state of its own: it
 * only uppercases labels and formats money.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.ui.common.TextRowSpaceBetween
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.ui.evtavio.BetTypeCard
import com.zalrolin.android.ui.evtavio.BetTypeRow
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal
import java.util.Locale

@Composable
fun MelvoTecDetailsCard(
    modifier: Modifier = Modifier,
    trackName: String,
    runners: String,
    raceNumber: Int,
    betType: String,
    mtpCode: Int,
    showMtp: Boolean = true,
    raceStatus: TrackRaceStatus,
    postTime: Long,
    baseBetAmount: BigDecimal,
    totalTicketCost: BigDecimal,
) {
    // All rows share one column from MelvoTecCard, so they are centered horizontally and spaced
    // 6dp apart; this card adds no layout of its own.
    MelvoTecCard(
        modifier = modifier,
    ) {
        // The track name and bet type are uppercased with Locale.ROOT, so the result does not
        // depend on the device locale; under a Turkish locale, for example, "i" would otherwise
        // become a dotted capital.
        BetTypeRow(
            raceInfoTitle = trackName.uppercase(Locale.ROOT),
            raceInfoSubtitle = stringResource(R.string.race_n_share, raceNumber),
            content = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BetTypeCard(
                        betType = betType.uppercase(Locale.ROOT)
                    )

                    // When showMtp is false, the chip is left out and mtpCode, raceStatus and
                    // postTime go unused, leaving BetTypeCard alone in the row.
                    if (showMtp) {
                        MtpChip(
                            mtp = mtpCode,
                            status = raceStatus,
                            postTimestamp = postTime,
                            hasBorder = true
                        )
                    }
                }
            },
        )

        Text(
            text = runners,
            fontWeight = FontWeight.Bold
        )

        // The label is looked up first and then uppercased, and both amounts are formatted by
        // MoneyUtils.formatCurrency.
        TextRowSpaceBetween(
            startText = stringResource(R.string.bet_amount).uppercase(Locale.ROOT),
            endText = MoneyUtils.formatCurrency(baseBetAmount),
        )

        Divider(thickness = 2.dp)

        TextRowSpaceBetween(
            startText = stringResource(R.string.total_ticket_cost).uppercase(Locale.ROOT),
            endText = MoneyUtils.formatCurrency(totalTicketCost),
        )

        Divider(thickness = 2.dp)
    }
}

/**
 * Wraps the caller's content in a square-cornered Surface with 2dp elevation; the content runs in
 * ColumnScope, so children can use column-specific modifiers.
 */
@Composable
fun MelvoTecCard(
    modifier: Modifier = Modifier,
    columnContent: @Composable() (ColumnScope.() -> Unit)
) {
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        elevation = 2.dp
    ) {
        // The padding sits inside the Surface, so the 10dp inset takes on the Surface's background
        // while the caller's modifier sets the outer bounds.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = columnContent
        )
    }
}
