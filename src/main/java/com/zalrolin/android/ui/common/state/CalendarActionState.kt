/*
 * Single flag telling the UI whether to launch a picker, off by default.
 */
package com.zalrolin.android.ui.common.state

data class CalendarActionState(
    val launchPicker: Boolean = false
)
