/*
 * A GMT calendar snapshot that is ordered only by its millisecond timestamp.
 */
package app.gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

data class GMTDate(
        val seconds: Int,
        val minutes: Int,
        val hours: Int,
        val dayOfWeek: WeekDay,
        val dayOfMonth: Int,
        val dayOfYear: Int,
        val month: Month,
        val year: Int,
        val timestamp: Long
) : Comparable<GMTDate> {
    override fun compareTo(other: GMTDate): Int = this.timestamp.compareTo(other.timestamp)

    companion object {
        // Built by the factory's now(0), so it holds the calendar fields of timestamp zero.
        val UNIX_EPOCH: GMTDate = now(0)
    }
}
