/*
 * Maps the app's named colours onto the Material palette, so every screen's colour follows the
 * active Colors. Most entries reuse onSurface, secondary or secondaryVariant, either directly or
 * at reduced alpha. Backgrounds are opaque tints computed from surface, while borders and
 * separators stay translucent. Only the two private constants are fixed and ignore the palette.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * App colors exposed as extensions on [Colors], read by the screens. Backgrounds are light tints of
 * onSurface over surface, so text in the surrounding content color stays readable on them.
 */
private fun Colors.tintOfSurface(alpha: Float): Color = onSurface.copy(alpha = alpha).compositeOver(surface)

/**
 * Fixed values, the same in every palette; negativeColor, mtpUrgent and AppColors share this red.
 */
private val negativeRed = Color(0xFFD32F2F)
private val warningOrange = Color(0xFFB85000)

/**
 * compositeOver blends 8% onSurface into surface. Black over white gives 0.92 × 255 ≈ 235 per
 * channel, an opaque light grey.
 */
val Colors.headerBackground: Color
	get() = tintOfSurface(0.08f)

val Colors.headerText: Color
	get() = onSurface

val Colors.listHeaderBackground: Color
	get() = tintOfSurface(0.05f)

val Colors.sectionHeaderBackground: Color
	get() = tintOfSurface(0.08f)

val Colors.searchHeaderBackground: Color
	get() = tintOfSurface(0.05f)

val Colors.secondaryBackground: Color
	get() = tintOfSurface(0.05f)

val Colors.raceConditionsBackground: Color
	get() = tintOfSurface(0.05f)

val Colors.tableHeader: Color
	get() = tintOfSurface(0.12f)

val Colors.tableText: Color
	get() = onSurface

/**
 * Translucent, so the colour drawn depends on what lies beneath, unlike the tints above.
 */
val Colors.tableBorder: Color
	get() = onSurface.copy(alpha = 0.12f)

val Colors.separator: Color
	get() = onSurface.copy(alpha = 0.12f)

val Colors.dividerColor: Color
	get() = onSurface.copy(alpha = 0.12f)

val Colors.borderColor: Color
	get() = onSurface.copy(alpha = 0.12f)

val Colors.inputBorder: Color
	get() = onSurface.copy(alpha = 0.38f)

/**
 * A quarter of onSurface's opacity.
 */
val Colors.generic75: Color
	get() = onSurface.copy(alpha = 0.25f)

val Colors.primaryText: Color
	get() = onSurface

val Colors.bodyFont: Color
	get() = onSurface

/** Labels sit on an onBackground fill, so they take the background color. */
val Colors.labelColor: Color
	get() = background

val Colors.infoText: Color
	get() = onSurface.copy(alpha = 0.6f)

val Colors.navigationIconTint: Color
	get() = onSurface.copy(alpha = 0.6f)

val Colors.highlight: Color
	get() = secondary

val Colors.accent: Color
	get() = secondary

/** Dark green in the light palette, so highlighted text keeps its contrast on surface. */
val Colors.highlightedText: Color
	get() = secondaryVariant

val Colors.highlightColor: Color
	get() = secondaryVariant

val Colors.positiveAmountColor: Color
	get() = secondaryVariant

val Colors.mfaCompleteTitle: Color
	get() = secondaryVariant

val Colors.negativeColor: Color
	get() = negativeRed

val Colors.cdiError: Color
	get() = error

val Colors.mtpUrgent: Color
	get() = negativeRed

val Colors.mtpWarning: Color
	get() = warningOrange

/** The progress and accrued segments are light tints, as the bar's labels draw over them. */
val Colors.playthroughBackground: Color
	get() = tintOfSurface(0.12f)

/**
 * This is secondary at 40% over surface; the accrued segment below uses 20%, so it reads lighter.
 */
val Colors.playthroughProgress: Color
	get() = secondary.copy(alpha = 0.4f).compositeOver(surface)

val Colors.playthroughAccruedBackground: Color
	get() = secondary.copy(alpha = 0.2f).compositeOver(surface)

/** Background color for buttons drawn in the app palette. */
fun Colors.appPalette(): Color = primary

/** Black or white, whichever reads on [background]. */
fun contrastingColor(background: Color): Color =
	if (background.luminance() > 0.5f) Color.Black else Color.White

/**
 * Exposes the fixed red without needing a Colors receiver.
 */
object AppColors {
	val emphasizedColor = negativeRed
}

class AppTypography(val label: TextStyle)

/**
 * Only size and line height are set; every other text attribute is left unspecified.
 */
val appTypography = AppTypography(
	label = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
)
