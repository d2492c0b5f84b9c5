/*
 * Lets Room store TrackType as its Int value and rebuild it through TrackType.fromInt, with
 * non-null values only.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.data.enums.TrackType

class TrackTypeConverter {
    companion object {
        @TypeConverter
        fun fromInt(trackType: Int): TrackType =
            TrackType.fromInt(trackType)

        @TypeConverter
        fun toInt(trackType: TrackType): Int = trackType.value
    }
}
