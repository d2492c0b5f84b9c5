/*
 * Turns a race's minutes-to-post value and status into a pair of a theme-resolved colour and a
 * display string. Both public overloads pull the same three fields from a Race or a RaceConditions
 * and hand them to getMtp. getMtp checks the status first and looks at mtp only when the status
 * matches none of the listed cases. When the minutes fall outside 0..98, the text shows the post
 * time as a local clock time instead.
 */
package com.zalrolin.android.features.common

import android.content.Context
import android.util.Log
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.utilities.resolveAttributeData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MTPFormatter {

    @JvmStatic
    fun generateFormattedPair(context: Context, race: Race): Pair<Int, String> {
        return getMtp(context, race.mtp, race.raceStatus, race.postTimestamp)
    }

    @JvmStatic
    fun generateFormattedPair(context: Context, raceConditions: RaceConditions): Pair<Int, String> {
        return getMtp(context, raceConditions.mtp, raceConditions.raceStatus, raceConditions.postTimestamp)
    }

    private fun getMtp(context: Context, mtp: Int, raceStatus: TrackRaceStatus, postTime: Long?): Pair<Int, String> {
        return when(raceStatus) {
            TrackRaceStatus.OFF -> Pair(context.resolveAttributeData(2130968878), context.getString(2132018735))
            TrackRaceStatus.CANCELED -> Pair(context.resolveAttributeData(2130968875), context.getString(2132018734))
            TrackRaceStatus.CLOSED, TrackRaceStatus.OFFICIAL -> Pair(context.resolveAttributeData(2130968876), context.getString(2132018736))
            TrackRaceStatus.UNKNOWN -> Pair(context.resolveAttributeData(2130968876), context.getString(2132018737))
            else -> {
                // Worked cases: mtp 3 gives the first colour with a minutes string, and mtp 12
                // gives the second colour with the same string format. mtp 99 or a negative value
                // falls through to the post-time text.
                when {
                    mtp in 0..4                 -> Pair(context.resolveAttributeData(2130968877), context.getString(2132017996, mtp))
                    mtp in 5..98                -> Pair(context.resolveAttributeData(2130968879), context.getString(2132017996, mtp))
                    else                        -> Pair(context.resolveAttributeData(2130968876), context.getString(2132018375, formatDate(postTime, context)))
                }
            }

        }
    }

    /**
     * The timestamp is read as epoch milliseconds. A null value and a formatting failure both
     * yield the same fallback string.
     */
    private fun formatDate(timestamp: Long?, context: Context): String {
        return if (timestamp == null)
            context.getString(2132018400)
        else try {
            val active = Date(timestamp)
            // The 12-hour pattern in the device locale, for example "3:05 PM" in English.
            val target = SimpleDateFormat("h:mm a", Locale.getDefault())
            target.format(active)
        } catch (e:Exception) {
            Log.e("RaceBaseEntity", "Failed to parse posttime: $timestamp", e)
            context.getString(2132018400)
        }
    }
}
