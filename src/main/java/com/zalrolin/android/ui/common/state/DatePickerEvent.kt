package com.zalrolin.android.ui.common.state

/**
 * Whether the date picker is showing; set when the calendar is tapped and cleared when the picker
 * is dismissed.
 */
data class DatePickerEvent(
    val shouldShow: Boolean = false
)
