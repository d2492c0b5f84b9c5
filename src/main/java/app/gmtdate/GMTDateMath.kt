/*
 * Shifts a date by a millisecond offset and rebuilds every field in GMT.
 */
package app.gmtdate

fun GMTDate.plusMillis(milliseconds: Long): GMTDate = now(this.timestamp + milliseconds)
