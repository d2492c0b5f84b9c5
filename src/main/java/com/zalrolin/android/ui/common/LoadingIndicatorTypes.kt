/*
 * Lists the three animation styles a loading indicator can use.
 */
package com.zalrolin.android.ui.common

enum class LoadingIndicatorTypes {
    Pulsing,
    Flashing,
    Bouncing
}
