/*
 * Supplies the affiliate theme's colors: a light outlined Material set and a dark filled set, both
 * built from private palette colors plus shared ones from Palette.kt. Single colors and an
 * MtpColors bundle are then derived from those sets. The object does not override onPrimaryColor,
 * so it inherits white from ColorsSource.
 */
package ui.theme.affiliate

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

internal object ThemeColors : ColorsSource {
    private val paletteBase = Color(0xFF000000)
    private val paletteTint = Color(0xFF242424)
    private val paletteShade = Color(0xFF505050)
    private val paletteAccent = Color(0xFF666666)
    private val paletteMuted = Color(0xFFAA9B70)
    private val paletteSurface = Color(0xFF2A751A)
    private val paletteHighlight = Color(0xFF20B100)
    private val paletteWarm = Color(0xFF2DA901)
    private val paletteCool = Color(0xFF9BE88A)

    // Background and surface keep their defaults.
    val outlinedColors: Colors =
        lightColors(
            primary = paletteBase,
            primaryVariant = paletteTint,
            secondary = paletteWarm,
            secondaryVariant = paletteSurface,
            error = palette0,
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = paletteBase,
            onSurface = paletteBase,
            onError = Color.White,
        )

    /**
     * secondaryVariant and onBackground keep their defaults; onSurface is the palette's base, as in
     * outlinedColors, so text reads on the white surface.
     */
    val filledColors: Colors =
        darkColors(
            primary = paletteBase,
            primaryVariant = paletteShade,
            secondary = paletteSurface,
            background = palette9,
            surface = Color.White,
            error = palette0,
            onPrimary = Color.White,
            onSecondary = Color.White,
            onSurface = paletteBase,
            onError = Color.White,
        )

    /**
     * Private alias of outlinedColors.primary, which is paletteBase.
     */
    private val mtpNowDefault = outlinedColors.primary
    val mtpSoonDefault = paletteWarm
    val onMtpOffColor = paletteCool
    /**
     * Matches primary in both outlinedColors and filledColors.
     */
    val primaryColor = paletteBase

    val onMtpNowColor = palette5
    val mtpLaterColor = palette8
    val onMtpLaterColor = palette4
    val mtpClosedColor = paletteAccent
    val defaultSurfaceColor = paletteTint
    val trackColor = Color.White
    /**
     * Same value as mtpSoonDefault, since outlinedColors.secondary is paletteWarm.
     */
    val contentColor = outlinedColors.secondary

    /**
     * Overrides only the soon and off colors: soon becomes paletteBase and off becomes
     * paletteWarm, where the defaults would give paletteWarm and palette2. MtpColors' other
     * defaults read ThemeColors.outlinedColors, so this initializer must stay below
     * outlinedColors. Otherwise those defaults would read it before it is set.
     */
    val mtpColors =
        MtpColors(
            mtpSoonColor = outlinedColors.primary,
            mtpOffColor = outlinedColors.secondary,
        )
}
