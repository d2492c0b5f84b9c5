/*
 * Renders a table of exotic payouts as a column: a header row, shown only when there is data, then
 * one row per payout with a divider after each. The header and the data rows split the width into
 * three columns with equal weights and the same start, center and end alignment, so each label
 * sits above its values. Payout amounts are formatted by MoneyUtils.formatCurrency before display.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.ListHeaderItem
import com.zalrolin.android.utilities.MoneyUtils
import app.torrolia.ExoticPayout
import ui.theme.affiliate.primaryOnSurface
import ui.theme.affiliate.surfaceTertiary

/**
 * Draws one data row at a fixed 48dp height, vertically centered, on the surface color. Its three
 * weights match the header's, so the columns line up.
 */
@Composable
fun ExoticPayoutRow(exoticRow: ExoticPayout) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(MaterialTheme.colors.surface),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each weight is 0.33f, and Row weights are relative to each other, so every column gets a
        // third of the width. For example, a 300dp row gives each column 100dp, and the 8dp
        // padding on each side leaves 84dp for the text.
        Text(
            text = exoticRow.poolType,
            modifier = Modifier
                .padding(8.dp)
                .weight(0.33f),
            textAlign = TextAlign.Start,
            color = MaterialTheme.colors.primaryOnSurface,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = exoticRow.finishOrder,
            modifier = Modifier
                .padding(8.dp)
                .weight(0.33f),
            color = MaterialTheme.colors.primaryOnSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The amount is shown as MoneyUtils.formatCurrency returns it, so its currency format is
        // set by that utility.
        Text(
            text = MoneyUtils.formatCurrency(exoticRow.payout),
            modifier = Modifier
                .padding(8.dp)
                .weight(0.33f),
            color = MaterialTheme.colors.primaryOnSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * The header uses the surfaceTertiary background, while data rows use surface, which sets the
 * labels apart from the values.
 */
@Composable
fun ExoticsPayoutHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surfaceTertiary)
    ) {
        ListHeaderItem(
            text = "Pool Type",
            textAlign = TextAlign.Start,
            modifier = Modifier.weight(0.33f)
        )
        ListHeaderItem(
            text = "Runners",
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(0.33f)
        )
        ListHeaderItem(
            text = "Payout",
            textAlign = TextAlign.End,
            modifier = Modifier.weight(0.33f)
        )
    }
}

@Composable
fun ExoticsPayoutTable(exoticPayouts: List<ExoticPayout>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // An empty list shows neither a header nor rows, leaving an empty column that still fills
        // the available space.
        if(exoticPayouts.any()){
            ExoticsPayoutHeader()
        }

        exoticPayouts.forEach {
            ExoticPayoutRow(exoticRow = it)

            // A divider is added after every row, including the last, so the table always ends
            // with a divider.
            Divider(
                color = Color.Black,
                thickness = 0.dp
            )
        }
    }
}
