/*
 * Models fill styles as a sealed hierarchy. Each variant exposes its first constructor colour as
 * primaryColor, and three variants add a second colour.
 */
package com.zalrolin.android.ui.common

import androidx.compose.ui.graphics.Color

sealed class ColorStyle(val primaryColor: Color) {
    class SolidColor(color: Color): ColorStyle(color)
    class GradientColor(topColor: Color, val bottomColor: Color): ColorStyle(topColor)
    class PatternColor(baseColor: Color, val stripeColor: Color): ColorStyle(baseColor)
    class StripedColor(baseColor: Color, val stripeColor: Color): ColorStyle(baseColor)
}
