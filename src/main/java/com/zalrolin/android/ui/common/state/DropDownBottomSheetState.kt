/*
 * Holds a drop-down bottom sheet's visibility, preselected value, untyped list items and loading
 * flag.
 */
package com.zalrolin.android.ui.common.state

data class DropDownBottomSheetState(
    val isVisible: Boolean = false,
    val initialValue: Any? = null,
    val listItems: List<Any> = mutableListOf(),
    val loading: Boolean = false
)
