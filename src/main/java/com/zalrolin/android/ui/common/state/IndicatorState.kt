/*
 * Flags whether an indicator is shown and which layout resource it uses.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.LayoutRes

data class IndicatorState(
    val showIndicator: Boolean = false,
    @LayoutRes val indicatorLayout: Int? = null
)
