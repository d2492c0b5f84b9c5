/*
 * This code computes extra vertical padding and empty-line font metrics from a TextLayoutState and
 * its LineHeightSpans. A padding result is one Long, with the top value in the high 32 bits and
 * the bottom value in the low 32 bits, which PackedIntPair.first and second read back. The public
 * and PublishedApi members forward to private helpers. For an empty last line, the metrics come
 * from a one-line StaticLayout of a zero-width space that carries the first span.
 */
package app.text.layout

import android.graphics.Rect
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import kotlin.math.abs
import style.LineHeightSpan

/**
 * Helper utilities for line-height calculations
 */
internal object LineHeightUtils {

    private val defaultHolder: PaddingHolder = PaddingHolder()

    private val zeroPadding: Long = packPadding(0, 0)  // no top or bottom padding

    /**
     * The bottom value is masked to 32 bits so that a negative value does not sign-extend into the
     * top half. For example, top 3 and bottom 5 pack to 0x0000000300000005, and top 0 with bottom
     * -1 pack to 0x00000000FFFFFFFF, which second reads back as -1.
     */
    fun packPadding(topPadding: Int, bottomPadding: Int): Long = PackedIntPair.identity((bottomPadding.toLong() and 0xFFFFFFFFL) or (topPadding.toLong() shl 32))

        fun lineHeightMetrics(state: TextLayoutState, paint: TextPaint, frameworkTextDir: TextDirectionHeuristic, lineHeightSpans: Array<LineHeightSpan>?): android.graphics.Paint.FontMetricsInt? =
            buildFontMetrics(state, paint, frameworkTextDir, lineHeightSpans)

        fun maxPaddingOf(lineHeightSpans: Array<LineHeightSpan>): Long = maxSpanPadding(lineHeightSpans)

        fun getLineHeightSpans(state: TextLayoutState): Array<LineHeightSpan>? = findLineHeightSpans(state)

        @PublishedApi
        internal fun getDefaultHolder(): PaddingHolder = defaultHolder

        @PublishedApi
        internal fun calculatePadding(state: TextLayoutState): Long = calculateEdgePadding(state)

        @PublishedApi
        internal fun getZeroPadding(): Long = zeroPadding


/**
 * Build font metrics for an empty last line
 */

    private fun buildFontMetrics(
        state: TextLayoutState,
        paint: TextPaint,
        frameworkTextDir: TextDirectionHeuristic,
        lineHeightSpans: Array<LineHeightSpan>?,
    ): android.graphics.Paint.FontMetricsInt? {
        val lastLine = state.lineCount - 1
        // Metrics are built only when the last line spans no characters and at least one span
        // exists. Otherwise the caller gets null.
        if (state.layout.getLineStart(lastLine) != state.layout.getLineEnd(lastLine) || lineHeightSpans.isNullOrEmpty()) {
            return null
        }
        // A zero-width space gives the layout one line with the font's height but no visible
        // glyph, so the span has a character to act on.
        val emptyText = SpannableString("\u200B")
        val span = lineHeightSpans.first()
        emptyText.setSpan(
            span.createSpan(
                0,
                emptyText.length,
                if (lastLine != 0 && span.trimFirstLine()) false else span.trimFirstLine(),
            ),
            0, emptyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The width of Int.MAX_VALUE keeps the single character on one line.
        val staticLayout = StaticLayoutFactory.create(
            text = emptyText,
            textPaint = paint,
            width = Int.MAX_VALUE,
            start = 0,
            end = emptyText.length,
            textDir = frameworkTextDir,
            includePad = state.includePad,
            useLineSpacingFromFallbacks = state.useLineSpacing,
        )
        return android.graphics.Paint.FontMetricsInt().apply {
            ascent = staticLayout.getLineAscent(0)
            descent = staticLayout.getLineDescent(0)
            top = staticLayout.getLineTop(0)
            bottom = staticLayout.getLineBottom(0)
        }
    }

/**
 * Calculate maximum padding from LineHeightSpans
 */
private fun maxSpanPadding(spans: Array<LineHeightSpan>): Long {
    // Only negative ascent or descent values count, and each is taken as its magnitude. For
    // example, ascents -4 and -7 with descent 2 give top 7 and bottom 0. An empty array gives
    // zeroPadding.
    var maxAscent = 0
    var maxDescent = 0
    for (span in spans) {
        if (span.ascent() < 0) maxAscent = maxOf(maxAscent, abs(span.ascent()))
        if (span.descent() < 0) maxDescent = maxOf(maxDescent, abs(span.descent()))
    }
    return if (maxAscent == 0 && maxDescent == 0) zeroPadding else packPadding(maxAscent, maxDescent)
}

/**
 * Find LineHeightSpans in text
 */

    private fun findLineHeightSpans(state: TextLayoutState): Array<LineHeightSpan>? {
        // Text that is not Spanned cannot carry spans, so the result is null.
        val spannedText = state.text as? Spanned ?: return null
        // Empty Spanned text skips this early exit and goes on to getSpans.
        if (!SpanUtils.containsSpan(spannedText, LineHeightSpan::class.java) && spannedText.isNotEmpty()) {
            return null
        }
        return spannedText.getSpans(0, spannedText.length, LineHeightSpan::class.java)
    }

/**
 * Convert a text direction constant to a TextDirectionHeuristic
 */

    fun toTextDirection(textDirectionHeuristic: Int): TextDirectionHeuristic =
        when (textDirectionHeuristic) {
            // Codes 0 to 5 map in order, and any other code, such as 6 or -1, falls back to
            // FIRSTSTRONG_LTR.
            0 -> TextDirectionHeuristics.LTR
            1 -> TextDirectionHeuristics.RTL
            2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
            4 -> TextDirectionHeuristics.ANYRTL_LTR
            5 -> TextDirectionHeuristics.LOCALE
            else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        }

/**
 * Calculate edge padding for first and last lines
 */
private fun calculateEdgePadding(state: TextLayoutState): Long {
    // Early return if padding is already included or text is ellipsized
    if (state.includePad || state.isEllipsized) {
        return zeroPadding
    }

    val paint = state.layout.paint
    val text = state.layout.text

    // Get first line bounds
    val firstLineStart = state.layout.getLineStart(0)
    val firstLineEnd = state.layout.getLineEnd(0)
    val firstLineBounds = TextBoundsUtils.measureBounds(paint, text, firstLineStart, firstLineEnd)
    val firstLineAscent = state.layout.getLineAscent(0)

    // Ascent and bounds top are both negative offsets from the baseline. With ascent -20 and
    // bounds top -24, the diff is -4, so the top padding is 4. When the glyphs stay within the
    // ascent, the layout's own topPadding is used instead.
    val firstLineDiff = firstLineBounds.top - firstLineAscent
    val topPadding = if (firstLineDiff < 0) {
        firstLineAscent - firstLineBounds.top
    } else {
        state.layout.topPadding
    }

    // Get last line bounds if there is more than one line
    val lastLinePadding: Rect = if (state.lineCount != 1) {
        val lastLineStart = state.layout.getLineStart(state.lineCount - 1)
        val lastLineEnd = state.layout.getLineEnd(state.lineCount - 1)
        TextBoundsUtils.measureBounds(paint, text, lastLineStart, lastLineEnd)
    } else {
        firstLineBounds
    }

    val lastLineDescent = state.layout.getLineDescent(state.lineCount - 1)
    // With descent 5 and bounds bottom 8, the diff is 3, which becomes the bottom padding. A diff
    // of zero or less falls back to the layout's bottomPadding.
    val lastLineDiff = lastLinePadding.bottom - lastLineDescent
    val bottomPadding = if (lastLineDiff > 0) {
        lastLineDiff
    } else {
        state.layout.bottomPadding
    }

    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPadding
    } else {
        packPadding(topPadding, bottomPadding)
    }
}

/**
 * Check if a line has ellipsis
 */

    fun hasEllipsis(layout: Layout, lineIndex: Int): Boolean =
        layout.getEllipsisCount(lineIndex) > 0
    }
