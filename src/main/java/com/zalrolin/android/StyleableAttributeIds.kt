/*
 * Re-exports two generated styleable arrays from R as properties of a single object.
 */
package com.zalrolin.android

/**
 * The attribute sets that ErrorView and DragMotionLayout read by index.
 */
object StyleableAttributeIds {
    val ErrorView: IntArray = R.styleable.ErrorView
    val DragMotionLayout: IntArray = R.styleable.DragMotionLayout
}
