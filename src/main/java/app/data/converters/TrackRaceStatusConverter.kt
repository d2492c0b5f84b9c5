/*
 * Lets Room store TrackRaceStatus as its Int value and rebuild it through TrackRaceStatus.fromInt,
 * with non-null values only.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.data.enums.TrackRaceStatus

class TrackRaceStatusConverter {
    companion object {
        @TypeConverter
        fun fromInt(status: Int): TrackRaceStatus = TrackRaceStatus.fromInt(status)

        @TypeConverter
        fun toInt(status: TrackRaceStatus): Int = status.value
    }
}
