/*
 * Shared string helpers. String.Companion extensions return the empty string, the "--" placeholder
 * and a bullet mark. Small case changes prepare server and track text for display. Span builders
 * draw bold or coloured parts of a text, and StringUtils wraps HtmlCompat for HTML text.
 */
package com.zalrolin.android.utilities

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import java.math.BigDecimal
import java.util.Locale

/** The empty string, as `String.empty()`. */
fun String.Companion.empty(): String = ""

// The same empty string under the other names the callers use for it.
fun String.Companion.defaultString(): String = empty()
/**
 * Each alias calls empty(), so all of them return whatever empty() returns.
 */
fun String.Companion.defaultValue(): String = empty()
fun String.Companion.orDefault(): String = empty()
fun String.Companion.orEmpty(): String = empty()
fun String.Companion.orEmptyString(): String = empty()
fun String.Companion.emptyString(): String = empty()
fun String.Companion.fallback(): String = empty()
/**
 * EMPTY and EMPTY_STRING are getters rather than constants, so they cannot stand where Kotlin
 * needs a compile-time constant, such as an annotation argument.
 */
val String.Companion.EMPTY: String get() = empty()
val String.Companion.EMPTY_STRING: String get() = empty()

/** The expert picks video's address until the picks hand theirs to the player (`loadAncillaryVideo`): none yet. */
fun String.Companion.expertPicksUrl(): String = empty()

/** The double dash that stats screens show for a value they do not have. */
fun String.Companion.placeholder(): String = "--"

/** The text as shown in a stats cell: blank text shows the placeholder. */
fun String.displayValue(): String = ifBlank { String.placeholder() }

/** A detail shown in the stats header: a missing or blank one shows the placeholder. */
val String?.firstName: String get() = if (isNullOrBlank()) String.placeholder() else this

/** Trimmed text, as stored lists are read back. */
fun String.cleanText(): String = trim()

/** First letter in upper case, so "harness" matches the entry name "Harness". */
fun String.normalize(): String = replaceFirstChar { it.titlecase(Locale.ROOT) }

/** "SANTA ANITA" gives "Santa Anita", as track names are shown. */
fun String.toTitleCase(): String = lowercase(Locale.ROOT).split(' ').joinToString(" ") { it.normalize() }

/** A status or type word the server sends in lower case, as shown in the user's locale: "cancelled" gives "Cancelled". */
fun String.localize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** "anna" gives "Anna". */
fun capitalize(value: String): String = value.normalize()

/**
 * toPlainString writes no exponent, so a value of 1E+3 gives "1000".
 */
fun BigDecimal?.toPlainText(): String? = this?.toPlainString()

fun Int?.toNullableString(): String? = this?.toString()

/** Null for null or blank text. */
fun nullIfBlank(value: String?): String? = value?.ifBlank { null }

object StringUtils {
    /**
     * FROM_HTML_MODE_LEGACY separates block elements such as paragraphs with blank lines.
     */
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** A funding option's account info, which the server sends as text or as an empty object: the text, or null. */
fun Any?.normalized(): String? = this as? String

/** [text] in double quotes, as a message quotes a field's name. */
fun quoted(text: String): String = "\"$text\""

/** The field's text, or null when there is none. */
fun Editable?.textOrNull(): String? = this?.toString()

/** The text with the part from [styledStartIndex] to [styledEndIndex] in bold; plain when that part is not in it. */
fun String.styledSpannable(styledStartIndex: Int, styledEndIndex: Int): SpannableString = SpannableString(this).apply {
    // The range must satisfy 0 <= start <= end <= length. For "Total 12", the range 6 to 8 turns
    // "12" bold, while 6 to 9 leaves the text plain.
    if (styledStartIndex in 0..styledEndIndex && styledEndIndex <= length) {
        setSpan(StyleSpan(Typeface.BOLD), styledStartIndex, styledEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The text as shown in a table cell: "--" where there is none. */
fun String?.formatText(): String = if (isNullOrBlank()) "--" else this

/** This string, or [default] when it is null or empty. */
fun String?.orDefault(default: String): String = if (isNullOrEmpty()) default else this

/** The mark set before each comment of a runner row. */
fun String.Companion.decorator(): String = "\u2022 "

/** This comment on its own line, after [decorator] drawn in [color]. */
fun String.withDecorator(@androidx.annotation.ColorInt color: Int, decorator: String): CharSequence =
    android.text.SpannableStringBuilder().append(decorator, android.text.style.ForegroundColorSpan(color), 0).append(this).append("\n")

/** This text with each (start, end) range of [ranges] drawn in [color]. */
fun String.applyRangeSpans(ranges: List<Pair<Int, Int>>, @androidx.annotation.ColorInt color: Int): CharSequence =
    SpannableString(this).apply {
        // Every range must lie within the text, since setSpan throws for one that does not.
        ranges.forEach { (start, end) -> setSpan(android.text.style.ForegroundColorSpan(color), start, end, 0) }
    }

/** This figure as text without thousands separators; null stays null. */
fun Int?.removeCommas(): String? = this?.toString()?.replace(",", "")
