/*
 * Shows a live countdown to an end time as boxed two-digit segments for days, hours, minutes and
 * seconds. CountdownClock keeps a remembered millisecond count that is seeded from
 * remainingMillisUntil only on first composition, so later changes to endTime or offset do not
 * reset it. A LaunchedEffect keyed on that count waits a second and subtracts one, which triggers
 * recomposition and restarts the effect. Each recomposition splits the count into units and hands
 * each value with its label to ClockSegment.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.remainingMillisUntil
import java.util.Date
import kotlinx.coroutines.delay
import ui.theme.affiliate.onPrimaryDark
import ui.theme.affiliate.primaryDark

@Composable
fun CountdownClock(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    endTime: Date,
    offset: Int = 0
) {
    val secMil = 1000L
    var timer by remember { mutableLongStateOf(remainingMillisUntil(endTime, offset)) }

    // Relaunched on every change of timer, so it ticks once per second until zero
    LaunchedEffect(timer) {
        // Once the count reaches zero or below, the effect does nothing, so no new value is set
        // and the ticking stops.
        if (timer > 0L) {
            delay(secMil)
            // The count is decremented locally rather than re-read from endTime.
            timer -= secMil
        }
    }

    // Lengths of a minute, an hour and a day in milliseconds
    val secondsPerMinute: Long = 60
    val minutes = secondsPerMinute * secMil
    val oneHour = secondsPerMinute * minutes
    val oneDay = 24 * oneHour
    // Each unit comes from the remainder after the larger units are removed, e.g. 90,061,000 ms
    // gives 1 day, 1 hour, 1 minute and 1 second.
    val days = (timer / oneDay).toInt()
    val hours = (timer % oneDay / oneHour).toInt()
    val mins = (timer % oneDay % oneHour / minutes).toInt()
    val secs = (timer % oneDay % oneHour % minutes / secMil).toInt()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        // The days segment appears only when at least a full day remains, while the hours, minutes
        // and seconds segments always show, even at zero.
        if (days > 0) {
            ClockSegment(days, "Days", color)
            Spacer(modifier = Modifier.width(10.dp))
        }
        ClockSegment(hours, "Hours", color)
        Spacer(modifier = Modifier.width(10.dp))
        ClockSegment(mins, "Minutes", color)
        Spacer(modifier = Modifier.width(10.dp))
        ClockSegment(secs, "Seconds", color)
    }
}

@Composable
private fun ClockSegment(value: Int, label: String, color: Color = LocalContentColor.current) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primaryDark)
                .padding(horizontal = 8.dp, vertical = 12.dp)
        ) {
            Text(
                text = "$value".padStart(2, '0'),
                style = MaterialTheme.typography.h2.copy(color = MaterialTheme.colors.onPrimaryDark, fontWeight = FontWeight.SemiBold)
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // The color parameter affects only the label, while the number always uses onPrimaryDark.
        Text(text = label, style = MaterialTheme.typography.body1.copy(color = color))
    }
}
