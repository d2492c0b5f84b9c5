package com.zalrolin.android.utilities

import java.text.NumberFormat
import java.util.Locale

/** A count as the stats services send it, without grouping commas or spaces: "1,234" gives "1234". */
fun String.normalizeNumber(): String = replace(",", "").trim()

/** A number as the stats tables show it, grouped: 1234 gives "1,234", 7.25f gives "7.25". */
fun Number.toDisplayString(): String = NumberFormat.getNumberInstance(Locale.US).format(this)

/** The whole percentage [part] is of [total]: 3 of 10 gives 30; a zero total gives 0. */
fun percentageOf(part: Int, total: Int): Int = if (total == 0) 0 else part * 100 / total
