package com.zalrolin.android.ui.common.forms

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offset mapping that keeps offsets within maxValue.
 */
interface IntUpperBound : OffsetMapping {
    val maxValue: Int

    // Clamps the offset so it never exceeds maxValue
    override fun originalToTransformed(offset: Int): Int {
        // An offset of 12 with maxValue 10 gives 10.
        return offset.coerceAtMost(maxValue)
    }
}
