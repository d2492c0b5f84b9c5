/*
 * These are the two size choices for a theme button component.
 */
package com.zalrolin.android.ui.theme.components

enum class ButtonSize {
    NORMAL, SMALL
}
