package com.zalrolin.android.utilities

import java.util.Locale

/** The word with a capital first letter and the rest small: "EXACTA" gives "Exacta". */
fun String.formatWord(): String = lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) }

/** Each word between [delimiter]s formatted as by [formatWord]: "WIN/PLACE" with "/" gives "Win/Place". */
fun String.formatWords(delimiter: String = " "): String = split(delimiter).joinToString(delimiter) { it.formatWord() }
