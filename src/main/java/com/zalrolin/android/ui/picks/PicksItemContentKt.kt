/*
 * Renders one pick as a card of three stacked rows: a header with a profile image, a type label
 * and an MTP chip; a line of race details; and the runners' saddle cloths beside a bold caption.
 * The label is worked out once and used both as the visible header text and in the column's test
 * tag. The card reacts to taps only when a click callback is given.
 */
package com.zalrolin.android.ui.picks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.ui.common.ImageProfile
import com.zalrolin.android.ui.common.SaddleClothRow
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.utilities.empty
import java.util.Locale
import app.picks.race.PickWithRaceData

@Composable
fun PicksItemContent(
    pick: PickWithRaceData,
    onPickClick: ((PickWithRaceData) -> Unit)? = null
) {
    // Expert picks show their own header. Every other pick type shows one shared resource string,
    // so such labels do not vary from pick to pick.
    val typeValue =
        if (pick.pickType === PickType.EXPERT) pick.header
        else stringResource(R.string.container_picks)
    // With no callback the chain gets a plain Modifier, so nothing clickable is attached. Because
    // padding comes first, the 15 dp margin lies outside the clickable area. The test tag is a
    // formatted string of label, track name and race number.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .then(
                onPickClick?.let {
                    Modifier.clickable { onPickClick(pick) }
                } ?: Modifier
            )
            .testTag(
                stringResource(
                    R.string.a11y_recents_content_picks_desc,
                    typeValue, pick.trackName, pick.raceNumber
                )
            )
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 lets this inner row take all the width the MTP chip leaves over, so the
            // chip keeps its natural size at the right edge. A long label wraps to two lines and
            // then ends in an ellipsis.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                if (pick.pickType === PickType.EXPERT) {
                    // Expert picks load their image from the pick's URL. Every other pick type
                    // uses a bundled drawable, passed by named argument.
                    ImageProfile(
                        Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically),
                        pick.expertImageUrl,
                        false
                    )
                } else {
                    ImageProfile(
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically),
                        imageRes = R.drawable.ts_logo
                    )
                }
                Spacer(modifier = Modifier.width(7.dp))
                Text(
                    text = typeValue,
                    style = MaterialTheme.typography.subtitle1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 2
                )
            }
            MtpChip(pick.mtp, pick.raceStatus, pick.postTimestamp)
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each Text in this row is separated from the next by 10 dp.
            Text(
                text = stringResource(
                    R.string.container_picks_race_number_format,
                    pick.raceNumber
                ),
                style = MaterialTheme.typography.subtitle1
            )
            // Surface is shown only when it is non-blank and does not equal the localized resource
            // string. That comparison depends on the device language.
            if (pick.surface != stringResource(R.string.picks_info_header_surcingle) &&
                pick.surface.isNullOrBlank().not()
            ) {
                Text(
                    text = pick.surface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Text(
                text = pick.distance,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null race type becomes an empty Text, which still takes its slot in the 10 dp
            // spacing.
            Text(
                text = pick.raceType ?: String.empty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Both children have weight 1, so they split the width equally after the fixed spacer. A
        // 300 dp row gives each one 145 dp.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            SaddleClothRow(
                modifier = Modifier.weight(1f),
                trackType = pick.trackType,
                runners = pick.runners
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Locale.ROOT keeps the uppercasing the same whatever the device locale.
            Text(
                text = stringResource(2132017269)
                    .uppercase(Locale.ROOT),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.caption.copy(
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
