package com.zalrolin.android.utilities

/** The empty string, as `String.empty()`. */
fun String.Companion.empty(): String = ""
