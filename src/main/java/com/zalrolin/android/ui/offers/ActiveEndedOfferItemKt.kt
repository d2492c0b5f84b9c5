/*
 * Renders one offer as a tappable card for an offers list. Inside the surface the content stacks
 * vertically: an optional end-date caption, a row with the offer name and a details icon, then a
 * playthrough indicator when one is given. Nothing is remembered between recompositions, so the
 * card changes only when the caller passes new values.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import androidx.compose.ui.res.painterResource
import app.ui.components.CdiSurface
import java.math.BigDecimal
import app.offers.OfferPlaythrough

/** Offer card: optional end date, offer name with a view icon, and playthrough progress when available. */
@Composable
fun ActiveEndedOfferItem(
    offerName: String,
    endDateDisplay: String? = null,
    playthrough: OfferPlaythrough? = null,
    completed: BigDecimal = BigDecimal.ZERO,
    totalRequired: BigDecimal? = null,
    onViewClick: () -> Unit = {},
) {
    // The click modifier sits on the whole surface, so a tap anywhere on the card calls
    // onViewClick, not just a tap on the icon.
    CdiSurface(
        modifier = Modifier
            .clickable { onViewClick() },
        color = MaterialTheme.colors.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
        ) {
            // The caption and its 8 dp gap appear only when a display string is passed, and that
            // string goes into R.string.ends_date unformatted.
            if (endDateDisplay != null) {
                Text(
                    text = stringResource(R.string.ends_date, endDateDisplay),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = MaterialTheme.typography.caption,
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1 gives the name all the width the icon leaves, so long names wrap
                // and the icon stays at the right edge.
                Text(
                    text = offerName,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.subtitle2,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_details),
                    contentDescription = stringResource(
                        R.string.description_view,
                        stringResource(R.string.promo),
                    ),
                )
            }
            // A null totalRequired becomes zero; for example completed 5 with no total passes 5
            // and 0. Either branch leaves 20 dp of space before the next part.
            if (playthrough != null) {
                Spacer(modifier = Modifier.size(20.dp))
                PlaythroughIndicator(playthrough, completed, totalRequired ?: BigDecimal.ZERO)
            } else {
                Spacer(modifier = Modifier.size(20.dp))
            }
        }
    }
}
