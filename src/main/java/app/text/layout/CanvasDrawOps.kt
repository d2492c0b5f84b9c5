/*
 * Each function forwards its arguments unchanged to the Canvas method of the same purpose, and is
 * marked inline so the Canvas call is placed directly at each call site. The object holds no state
 * and adds no checks, so every precondition of the Canvas method applies as is.
 */
package app.text.layout

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.text.MeasuredText

/**
 * Thin wrappers around Canvas draw calls and Z-order toggles
 */
internal object CanvasDrawOps {

    /**
     * Canvas.enableZ and disableZ bracket a section in which RenderNodes drawn with drawRenderNode
     * may be reordered by their elevation and Z values.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun disableZ(canvas: Canvas) = canvas.disableZ()

    @Suppress("NOTHING_TO_INLINE")
    inline fun enableZ(canvas: Canvas) = canvas.enableZ()

    /**
     * The Int overload takes a packed ARGB sRGB color, while the Long overloads take a ColorLong
     * that also carries its color space.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun drawColorInt(canvas: Canvas, color: Int, mode: BlendMode) = canvas.drawColor(color, mode)

    @Suppress("NOTHING_TO_INLINE")
    inline fun drawColorLong(canvas: Canvas, color: Long) = canvas.drawColor(color)

    @Suppress("NOTHING_TO_INLINE")
    inline fun drawColorLongMode(canvas: Canvas, color: Long, mode: BlendMode) = canvas.drawColor(color, mode)

    /**
     * This fills the area between the outer and inner rounded rectangles, with one x and y radius
     * for all corners of each.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun drawDoubleRoundRect(
        canvas: Canvas,
        outer: RectF,
        outerRx: Float,
        outerRy: Float,
        inner: RectF,
        innerRx: Float,
        innerRy: Float,
        paint: Paint
    ) = canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)

    /**
     * Each radii array holds eight values, an x and y radius for each of the four corners in turn.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun drawDoubleRoundRectRadii(
        canvas: Canvas,
        outer: RectF,
        outerRadii: FloatArray,
        inner: RectF,
        innerRadii: FloatArray,
        paint: Paint
    ) = canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)

    @Suppress("NOTHING_TO_INLINE")
    inline fun drawRenderNode(canvas: Canvas, renderNode: RenderNode) {
        canvas.drawRenderNode(renderNode)
    }

    /**
     * Only start to end is drawn, but the wider contextStart to contextEnd range is used for
     * shaping, and isRtl sets the run direction.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun drawTextRun(
        canvas: Canvas,
        text: MeasuredText,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) = canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)

}
