/*
 * Describes an error bottom sheet by its visibility and text ids for the message and buttons; the
 * dismiss button defaults to R.string.okay.
 */
package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R

data class ErrorBottomSheetState(
    val actionButtonTextId: Int? = null,
    val messageTextId: Int? = null,
    val dismissButtonTextId: Int = R.string.okay,
    val isVisible: Boolean = false
)
