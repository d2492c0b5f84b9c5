/*
 * Date helpers on java.util.Date, Calendar and SimpleDateFormat, for formatting, parsing, adding
 * days or years, day boundaries and time left until a moment. Each extension has a plain-argument
 * twin whose @JvmName stops the two from compiling to the same JVM signature. Every call builds
 * its own formatter or Calendar and reads fields in the device's time zone.
 */
package com.zalrolin.android.utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Race dates travel as "yyyy-MM-dd" (see the account history and race date APIs). */
private const val ISO_DATE_FORMAT = "yyyy-MM-dd"

fun now(): Date = Date()

fun Long.toDate(): Date = Date(this)

fun Date.formatDate(pattern: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(pattern, locale).format(this)

@JvmName("formatDateOf")
fun formatDate(date: Date, pattern: String, locale: Locale = Locale.getDefault()): String = date.formatDate(pattern, locale)

/**
 * Locale.US keeps the digits ASCII whatever the device language, so the text always matches
 * "yyyy-MM-dd".
 */
fun Date.formatIsoDate(): String = formatDate(ISO_DATE_FORMAT, Locale.US)

/** A "yyyy-MM-dd" date as month and day ("08/24"); null when the text is not such a date. */
fun formatDate(date: String?): String? = date.parseIsoDate()?.formatDate("MM/dd", Locale.US)

@JvmName("formatIsoDateOf")
fun formatIsoDate(date: Date): String = date.formatIsoDate()

/** Null for null text or text that is not a "yyyy-MM-dd" date. */
fun String?.parseIsoDate(): Date? = try {
    // parse reads from the start of the text, and only a ParseException is turned into null.
    this?.let { SimpleDateFormat(ISO_DATE_FORMAT, Locale.US).parse(it) }
} catch (e: ParseException) {
    null
}

/** Null for null text or text that does not match [pattern]. */
fun String?.parseDate(pattern: String): Date? = try {
    this?.let { SimpleDateFormat(pattern, Locale.US).parse(it) }
} catch (e: ParseException) {
    null
}

/**
 * Calendar.add carries over month and year ends, goes back for a negative amount and keeps the
 * clock time. For example, -1 from the first of a month gives the last day of the month before.
 */
fun Date.plusDays(amount: Int): Date = Calendar.getInstance().apply {
    time = this@plusDays
    add(Calendar.DAY_OF_YEAR, amount)
}.time

@JvmName("plusDaysOf")
fun plusDays(date: Date, amount: Int): Date = date.plusDays(amount)

/**
 * When the day does not exist in the target year, Calendar moves it to that month's last day.
 */
fun plusYears(date: Date, amount: Int): Date = Calendar.getInstance().apply {
    time = date
    add(Calendar.YEAR, amount)
}.time

/** Midnight of the same day, in the device's time zone. */
fun Date.startOfDay(): Date = Calendar.getInstance().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

@JvmName("startOfDayOf")
fun startOfDay(date: Date): Date = date.startOfDay()

/** True when both dates fall on the same calendar day in the device's time zone. */
fun isSameDay(first: Date, second: Date): Boolean = first.startOfDay() == second.startOfDay()

/** Calendar year of this date, in the device's time zone. */
val Date.yearOf: Int get() = Calendar.getInstance().apply { time = this@yearOf }.get(Calendar.YEAR)

/**
 * Compares midnights of whole dates, so the same month and day in another year is not today.
 */
fun Date.isToday(): Boolean = startOfDay() == now().startOfDay()

/** Whole days from this date until now. */
fun Date.daysSince(): Int = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time).toInt()

/** Time left until this date less [offsetMinutes]; negative once that moment has passed. */
fun Date.remainingMillisUntil(offsetMinutes: Int = 0): Long =
    time - TimeUnit.MINUTES.toMillis(offsetMinutes.toLong()) - System.currentTimeMillis()

/**
 * For a date 20 minutes ahead and an offsetMinutes of 5, this gives 900000, which is fifteen
 * minutes in milliseconds.
 */
@JvmName("remainingMillisUntilOf")
fun remainingMillisUntil(date: Date, offsetMinutes: Int = 0): Long = date.remainingMillisUntil(offsetMinutes)

fun formatTimestamp(pattern: String, timestamp: Long, locale: Locale = Locale.getDefault()): String =
    timestamp.toDate().formatDate(pattern, locale)
