package ui.theme.affiliate

import androidx.compose.ui.graphics.Color

/**
 * Two instances are equal only if all twelve colors match.
 */
internal data class MtpColors(
    val mtpNowColor: Color = palette0,
    val mtpSoonColor: Color = ThemeColors.outlinedColors.secondary,
    val mtpLaterColor: Color = ThemeColors.outlinedColors.primary,
    val mtpOffColor: Color = palette2,
    val mtpClosedColor: Color = palette1,
    val onMtpNowColor: Color = Color.White,
    val onMtpSoonColor: Color = ThemeColors.outlinedColors.onSecondary,
    val onMtpLaterColor: Color = ThemeColors.outlinedColors.onPrimary,
    val onMtpOffColor: Color = Color.White,
    val onMtpClosedColor: Color = Color.White,
    val mtpNowOnPrimaryDarkColor: Color = palette0,
    val mtpSoonOnPrimaryDarkColor: Color = Color.White,
)
