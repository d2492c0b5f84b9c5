/*
 * Wraps MaterialTheme with the affiliate color sets and adds extra theme colors as extension
 * properties on Colors, plus a lookup that pairs those background colors with matching content
 * colors. AffiliateTheme and OnPrimaryTheme both go through ApplyMaterialTheme, which combines the
 * chosen Colors with defaultSpacing as the shapes. Most extension properties ignore their receiver
 * and return fixed ThemeColors values, so they give the same color whichever theme is active.
 */
package ui.theme.affiliate

import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/** Applies the affiliate material theme, using either the outlined or the filled color set. */
@Composable
fun AffiliateTheme(
	outlined: Boolean = false,
	content: @Composable () -> Unit,
) {
	ApplyMaterialTheme(
		colors = if (outlined) ThemeColors.outlinedColors else ThemeColors.filledColors,
		content = content
	)
}

/** Applies the filled color set with primary and on-primary swapped. */
@Composable
fun OnPrimaryTheme(
	content: @Composable () -> Unit
) {
	// Swapping the colors makes surfaces and backgrounds the filled primary color, so default
	// content is drawn in onPrimary on top of it.
	ApplyMaterialTheme(
		colors = ThemeColors.filledColors.copy(
			primary = ThemeColors.filledColors.onPrimary,
			onPrimary = ThemeColors.filledColors.primary,
			surface = ThemeColors.filledColors.primary,
			onSurface = ThemeColors.filledColors.onPrimary,
			background = ThemeColors.filledColors.primary,
			onBackground = ThemeColors.filledColors.onPrimary
		),
		content = content
	)
}

@Composable
private fun ApplyMaterialTheme(colors: Colors, content: @Composable () -> Unit) {
	// Typography is left at MaterialTheme's default.
	MaterialTheme(
		colors = colors,
		shapes = defaultSpacing
	) {
		content()
	}
}

/**
 * Theme specific colors exposed as extensions on [Colors].
 */
val Colors.onPrimaryDark: Color
	get() = ThemeColors.trackColor

val Colors.primaryDark: Color
	get() = ThemeColors.defaultSurfaceColor

val Colors.action: Color
	get() = ThemeColors.contentColor

val Colors.tertiary: Color
	get() = ThemeColors.onMtpOffColor

val Colors.change: Color
	get() = palette1

val Colors.onTertiary: Color
	get() = ThemeColors.primaryColor

/**
 * Unlike its neighbours, this depends on the receiver: a light color set yields primary, a dark
 * one yields onSurface.
 */
val Colors.primaryOnSurface: Color
	get() = if (isLight) primary else onSurface

val Colors.onAction: Color
	get() = ThemeColors.onPrimaryColor

val Colors.surfaceSecondary: Color
	get() = ThemeColors.onMtpNowColor

val Colors.surfaceTertiary: Color
	get() = ThemeColors.onMtpLaterColor

val Colors.onChange: Color
	get() = Color.White

val Colors.mtpClosed: Color
	get() = ThemeColors.mtpColors.mtpClosedColor

val Colors.mtpLater: Color
	get() = ThemeColors.mtpColors.mtpLaterColor

val Colors.mtpNow: Color
	get() = ThemeColors.mtpColors.mtpNowColor

val Colors.mtpNowOnPrimaryDark: Color
	// The color used for mtp now on the primary dark surface
	get() = ThemeColors.mtpColors.mtpNowOnPrimaryDarkColor

val Colors.mtpOff: Color
	get() = ThemeColors.mtpColors.mtpOffColor

val Colors.mtpSoon: Color
	get() = ThemeColors.mtpColors.mtpSoonColor

val Colors.mtpSoonOnPrimaryDark: Color
	// The color used for mtp soon on dark surface
	get() = ThemeColors.mtpColors.mtpSoonOnPrimaryDarkColor

val Colors.onSurfaceTertiary: Color
	get() = ThemeColors.mtpClosedColor

val Colors.onSurfaceVariant: Color
	get() = ThemeColors.mtpLaterColor

/**
 * Branches compare by color value in order, so if two extension colors share a value, the earlier
 * branch wins. Colors matching no branch fall back to Material's contentColorFor, which returns
 * Color.Unspecified for colors outside the scheme.
 */
fun Colors.affiliateContentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
	action -> onAction
	change -> onChange
	mtpNow -> ThemeColors.mtpColors.onMtpNowColor
	mtpSoon -> ThemeColors.mtpColors.onMtpSoonColor
	mtpLater -> ThemeColors.mtpColors.onMtpLaterColor
	mtpOff -> ThemeColors.mtpColors.onMtpOffColor
	mtpClosed -> ThemeColors.mtpColors.onMtpClosedColor
	tertiary -> onTertiary
	primaryDark -> onPrimaryDark
	else -> this.contentColorFor(backgroundColor)
}

/** Content color for [backgroundColor] in the current theme, falling back to the local content color. */
@Composable
fun affiliateContentColorFor(backgroundColor: Color): Color {
	// An Unspecified result is replaced by the caller's current LocalContentColor.
	return MaterialTheme.colors.affiliateContentColorFor(backgroundColor).takeOrElse {
		LocalContentColor.current
	}
}

/**
 * Any composition that provides no value reads black.
 */
val LocalAffiliateContentColor = compositionLocalOf { Color.Black }
