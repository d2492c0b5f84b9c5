/*
 * Maps dates to epoch milliseconds for Room and truncates dates to the start of their month.
 */
package app.data.converters

import androidx.room.TypeConverter
import java.util.Calendar
import java.util.Date

class DateConverter {
    companion object {
        /**
         * A null date is stored as null.
         */
        @TypeConverter
        fun toLong(date: Date?): Long? = date?.time

        /**
         * Same result as toLong, but without the TypeConverter annotation.
         */
        fun toEpochMillis(date: Date?): Long? = toLong(date)

        /**
         * Midnight on the first of the date's month, the form a card's "MM/yy" expiry parses to.
         */
        fun normalize(date: Date): Date = Calendar.getInstance().apply {
            // Works in the default time zone, so one instant may fall in different months on
            // devices set to different zones.
            time = date
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
