/*
 * Choices for showing an error: not shown, as a snackbar, or fullscreen.
 */
package com.zalrolin.android.data.enums

enum class ErrorDisplayTypes {
    NONE,
    SNACKBAR,
    FULLSCREEN
}
