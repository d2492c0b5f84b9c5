/*
 * Underlines text in a span, with an optional underline color and text color set through a
 * reflected paint method, and a plain underline as the fallback.
 */
package com.zalrolin.android.utilities

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

// Draws the underline in a custom color through the hidden TextPaint.setUnderlineText(int, float)
class ColoredUnderlineSpan(
    private val color: Int?,
    private val lineThickness: Float,
    private val textColor: Int?
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint) {
        try {
            if (color == null && textColor == null) textPaint.isUnderlineText = true
            else {
                // The method is looked up on every draw; if it is absent, the exception lands in
                // the catch and a default underline is drawn instead.
                val method = TextPaint::class.java.getMethod(
                    "setUnderlineText",
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType
                )

                if (textColor != null) {
                    textPaint.color = textColor
                }
                // The underline color prefers color and otherwise uses textColor, which cannot be
                // null on this path.
                if (color != null) {
                    method.invoke(textPaint, color, lineThickness)
                } else {
                    method.invoke(textPaint, textColor, lineThickness)
                }
            }
        } catch (ex: Exception) {
            textPaint.isUnderlineText = true
        }
    }
}
