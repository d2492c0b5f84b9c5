package ui.theme.affiliate

import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt

internal object ThemeColors : ColorsSource {
    private val paletteBase = ColorKt.d(0xFF000000)
    private val paletteTint = ColorKt.d(0xFF242424)
    private val paletteShade = ColorKt.d(0xFF505050)
    private val paletteAccent = ColorKt.d(0xFF666666)
    private val paletteMuted = ColorKt.d(0xFFAA9B70)
    private val paletteSurface = ColorKt.d(0xFF2A751A)
    private val paletteHighlight = ColorKt.d(0xFF20B100)
    private val paletteWarm = ColorKt.d(0xFF2DA901)
    private val paletteCool = ColorKt.d(0xFF9BE88A)

    // The 0L slots take the defaults selected by the bit mask passed after the twelve colors.
    val outlinedColors: Colors =
        ColorsKt.h(
            paletteBase,
            paletteTint,
            paletteWarm,
            paletteSurface,
            0L,
            0L,
            palette0,
            Color.b.j(),
            Color.b.j(),
            paletteBase,
            paletteBase,
            Color.b.j(),
            48,
            null,
        )

    /**
     * As with outlinedColors, the 0L slots take defaults chosen by the trailing mask, here 1544.
     */
    val filledColors: Colors =
        ColorsKt.d(
            paletteBase,
            paletteShade,
            paletteSurface,
            0L,
            palette9,
            Color.b.j(),
            palette0,
            Color.b.j(),
            Color.b.j(),
            0L,
            0L,
            Color.b.j(),
            1544,
            null,
        )

    /**
     * Object properties initialize in declaration order. Reading outlinedColors here works only
     * because it is declared above.
     */
    private val mtpNowDefault = outlinedColors.j()
    val mtpSoonDefault = paletteWarm
    val mtpOffDefault = paletteCool
    val primaryColor = paletteBase

    val onMtpNowDefault = palette5
    val mtpLaterDefault = palette8
    val onMtpLaterDefault = palette4
    val mtpClosedDefault = paletteAccent
    val mtpDefault = paletteTint
    val trackColor = Color.b.j()
    val contentColor = outlinedColors.l()

    /**
     * Any MtpColors default left unset reads ThemeColors.outlinedColors while this object is still
     * initializing. That default is safe to read only because outlinedColors is declared earlier.
     */
    val mtpColors =
        MtpColors(
            mtpSoon = outlinedColors.j(),
            mtpOff = outlinedColors.l(),
        )
}
