/*
 * Lays out one workout as two stacked rows inside a padded column. The top row puts the formatted
 * date above the bold track name on the left, then time and rank, each drawn by
 * RunnerStatsDataItem with a string-resource label. The bottom row shows distance, surface and
 * track condition as plain text. Widths in both rows are split by weights after the fixed 8dp
 * spacers are measured.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.utilities.formatDate
import app.galrenor.WorkoutData
import java.util.Date
import java.util.Locale

/**
 * Individual row containing an entry's workout information.
 *
 * @param workoutData Workout information to display.
 */
@Composable
fun WorkoutRow(workoutData: WorkoutData) {
    Column(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 12.dp,
        )
    ) {
        // Caption is used for the smaller date line, and bold body1 for the track name.
        val secondaryTextStyle = MaterialTheme.typography.caption
        val primaryTextStyle = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.Bold,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Weights 0.5, 0.3 and 0.2 sum to 1, so the width left after the two 8dp spacers is
            // split in those shares. For example, a 336dp row leaves 320dp, which gives 160dp for
            // date and track, 96dp for time and 64dp for rank.
            Column(
                modifier = Modifier.weight(0.5f),
            ) {
                // The date value goes straight into Date(...), so it is read as epoch
                // milliseconds. The pattern gives the full month name, the day without a leading
                // zero and a four-digit year, with month names in the device's default locale.
                Text(
                    text = formatDate(Date(workoutData.date), "MMMM d, yyyy", Locale.getDefault()),
                    style = secondaryTextStyle,
                )

                Text(
                    text = workoutData.workoutTrack,
                    style = primaryTextStyle,
                )
            }

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            RunnerStatsDataItem(
                modifier = Modifier.weight(0.3f),
                label = R.string.time,
                value = workoutData.time,
            )

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            RunnerStatsDataItem(
                modifier = Modifier.weight(0.2f),
                label = R.string.rank,
                value = workoutData.rank,
            )
        }

        Spacer(
            modifier = Modifier.height(4.dp),
        )

        Row {
            // Weights 0.12, 0.12 and 0.78 sum to 1.02, and Row divides each weight by that total.
            // So distance and surface each get about 11.8% of the space left after the spacers,
            // and track condition gets about 76.5%.
            Text(
                modifier = Modifier.weight(0.12f),
                text = workoutData.distance,
            )

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            Text(
                modifier = Modifier.weight(0.12f),
                text = workoutData.surface,
            )

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            Text(
                modifier = Modifier.weight(0.78f),
                text = workoutData.trackCondition,
            )
        }
    }
}
