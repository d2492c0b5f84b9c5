/*
 * Creates GMTDate values by reading the fields of a Calendar fixed to the GMT zone and root
 * locale, after optionally moving it to a given millisecond timestamp.
 */
package app.gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

fun now(timestamp: Long? = null): GMTDate = Calendar.getInstance(gmtZone, Locale.ROOT).toGMTDate(timestamp)

fun currentMillis(): Long = System.currentTimeMillis()

fun Calendar.toGMTDate(timestamp: Long?): GMTDate {
    // A null timestamp leaves the calendar at the moment getInstance created it.
    if (timestamp != null) {
        this.timeInMillis = timestamp
    }
    // Example: Monday is Calendar 2, so (2 + 5) % 7 = 0.
    return GMTDate(
            get(Calendar.SECOND),
            get(Calendar.MINUTE),
            get(Calendar.HOUR_OF_DAY),
            // Calendar counts days from Sunday = 1, WeekDay from Monday = 0
            WeekDay.from((get(Calendar.DAY_OF_WEEK) + 5) % 7),
            get(Calendar.DAY_OF_MONTH),
            get(Calendar.DAY_OF_YEAR),
            Month.from(get(Calendar.MONTH)),
            get(Calendar.YEAR),
            this.timeInMillis
    )
}
