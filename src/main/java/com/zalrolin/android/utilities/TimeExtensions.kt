/*
 * Converts seconds to milliseconds in Long arithmetic, so 3000000 seconds gives 3000000000 without
 * overflowing Int.
 */
package com.zalrolin.android.utilities

fun Int.secondsToMillis(): Long = this * 1000L
