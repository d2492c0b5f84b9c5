/*
 * Paints racing saddle cloths: a background chosen by track type and betting interest, with the
 * program number and optional runner initials on top. SaddleCloth looks up its entry in the table
 * through findConfig and remembers it. It then hands the entry to a cached draw step that picks a
 * solid fill, a diagonal split, or vertical or horizontal stripes by ColorStyle variant.
 * SaddleClothRow places one cloth per runner with spacers between them, and SaddleClothScratched
 * wraps a cloth in a faded column with a label beneath. Pairs missing from the table still render,
 * using a gray fallback.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.utilities.orEmpty
import ui.theme.affiliate.onSurfaceTertiary

/**
 * One entry of the lookup table: the track type and betting interest it matches, how the
 * background is painted, and the color used for the number and initials text.
 */
data class SaddleCloth(
    val trackType: TrackType,
    val bettingInterest: Int,
    val type: ColorStyle,
    val contentColor: Color,
)

/**
 * findConfig reads this table: 24 entries each for Thoroughbred and Harness and 8 for Greyhound,
 * keyed by betting interest starting at 1. Lookup takes the first match, so order matters only if
 * a pair repeats. Harness 10 and 12 to 14 use GradientColor, Greyhound 7 uses StripedColor and
 * Greyhound 8 uses PatternColor; every other entry is a SolidColor.
 */
private val configs = listOf(
    // Thoroughbred
    SaddleCloth(TrackType.Thoroughbred, 1, ColorStyle.SolidColor(Color(0xFFFF1100)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 2, ColorStyle.SolidColor(Color(0xFFFCFDFC)), Color(0xFF444444)),
    SaddleCloth(TrackType.Thoroughbred, 3, ColorStyle.SolidColor(Color(0xFF2659C2)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 4, ColorStyle.SolidColor(Color(0xFFF7EB00)), Color.Black),
    SaddleCloth(TrackType.Thoroughbred, 5, ColorStyle.SolidColor(Color(0xFF00AA4F)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 6, ColorStyle.SolidColor(Color(0xFF35373A)), Color(0xFFFDF00B)),
    SaddleCloth(TrackType.Thoroughbred, 7, ColorStyle.SolidColor(Color(0xFFF47E37)), Color(0xFF333333)),
    SaddleCloth(TrackType.Thoroughbred, 8, ColorStyle.SolidColor(Color(0xFFF8B6C3)), Color(0xFF333333)),
    SaddleCloth(TrackType.Thoroughbred, 9, ColorStyle.SolidColor(Color(0xFF00B5AF)), Color(0xFF333333)),
    SaddleCloth(TrackType.Thoroughbred, 10, ColorStyle.SolidColor(Color(0xFF6510B3)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 11, ColorStyle.SolidColor(Color(0xFFE8E8E8)), Color(0xFFD01117)),
    SaddleCloth(TrackType.Thoroughbred, 12, ColorStyle.SolidColor(Color(0xFF82C341)), Color(0xFF333333)),
    SaddleCloth(TrackType.Thoroughbred, 13, ColorStyle.SolidColor(Color(0xFF5C2913)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 14, ColorStyle.SolidColor(Color(0xFF760C30)), Color(0xFFF7EB00)),
    SaddleCloth(TrackType.Thoroughbred, 15, ColorStyle.SolidColor(Color(0xFFB4A87D)), Color(0xFF333333)),
    SaddleCloth(TrackType.Thoroughbred, 16, ColorStyle.SolidColor(Color(0xFFA0C6E9)), Color(0xFFF60F60)),
    SaddleCloth(TrackType.Thoroughbred, 17, ColorStyle.SolidColor(Color(0xFF042A51)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 18, ColorStyle.SolidColor(Color(0xFF054637)), Color(0xFF82C341)),
    SaddleCloth(TrackType.Thoroughbred, 19, ColorStyle.SolidColor(Color(0xFF0B4C86)), Color(0xFFFF0000)),
    SaddleCloth(TrackType.Thoroughbred, 20, ColorStyle.SolidColor(Color(0xFF9F005B)), Color(0xFFF7EB00)),
    SaddleCloth(TrackType.Thoroughbred, 21, ColorStyle.SolidColor(Color(0xFFC7B4E2)), Color(0xFF22013F)),
    SaddleCloth(TrackType.Thoroughbred, 22, ColorStyle.SolidColor(Color(0xFF40516F)), Color.White),
    SaddleCloth(TrackType.Thoroughbred, 23, ColorStyle.SolidColor(Color(0xFF33AA92)), Color(0xFF233F04)),
    SaddleCloth(TrackType.Thoroughbred, 24, ColorStyle.SolidColor(Color(0xFF466038)), Color.White),
    // Harness
    SaddleCloth(TrackType.Harness, 1, ColorStyle.SolidColor(Color(0xFFFF1100)), Color.White),
    SaddleCloth(TrackType.Harness, 2, ColorStyle.SolidColor(Color(0xFF2659C2)), Color.White),
    SaddleCloth(TrackType.Harness, 3, ColorStyle.SolidColor(Color(0xFFFCFDFC)), Color(0xFF333333)),
    SaddleCloth(TrackType.Harness, 4, ColorStyle.SolidColor(Color(0xFF00AA4F)), Color.White),
    SaddleCloth(TrackType.Harness, 5, ColorStyle.SolidColor(Color(0xFF35373A)), Color.White),
    SaddleCloth(TrackType.Harness, 6, ColorStyle.SolidColor(Color(0xFFF7EB00)), Color.Black),
    SaddleCloth(TrackType.Harness, 7, ColorStyle.SolidColor(Color(0xFFF8B6C3)), Color.White),
    SaddleCloth(TrackType.Harness, 8, ColorStyle.SolidColor(Color(0xFF7C8180)), Color.White),
    SaddleCloth(TrackType.Harness, 9, ColorStyle.SolidColor(Color(0xFF6510B3)), Color.White),
    SaddleCloth(TrackType.Harness, 10, ColorStyle.GradientColor(Color(0xFFEE3425), Color(0xFF3063AA)), Color.White),
    SaddleCloth(TrackType.Harness, 11, ColorStyle.SolidColor(Color(0xFF79B7FF)), Color.White),
    SaddleCloth(TrackType.Harness, 12, ColorStyle.GradientColor(Color(0xFFEE3425), Color.White), Color.Black),
    SaddleCloth(TrackType.Harness, 13, ColorStyle.GradientColor(Color(0xFF06A94E), Color.White), Color(0xFF333333)),
    SaddleCloth(TrackType.Harness, 14, ColorStyle.GradientColor(Color(0xFF786328), Color.White), Color.Black),
    SaddleCloth(TrackType.Harness, 15, ColorStyle.SolidColor(Color(0xFFFF1100)), Color(0xFF333333)),
    SaddleCloth(TrackType.Harness, 16, ColorStyle.SolidColor(Color(0xFF92CDDC)), Color(0xFFF60F60)),
    SaddleCloth(TrackType.Harness, 17, ColorStyle.SolidColor(Color(0xFF002060)), Color.White),
    SaddleCloth(TrackType.Harness, 18, ColorStyle.SolidColor(Color(0xFF003300)), Color(0xFFFFFF00)),
    SaddleCloth(TrackType.Harness, 19, ColorStyle.SolidColor(Color(0xFF0000FF)), Color(0xFFFF0000)),
    SaddleCloth(TrackType.Harness, 20, ColorStyle.SolidColor(Color(0xFFFF0066)), Color(0xFFFFCC00)),
    SaddleCloth(TrackType.Harness, 21, ColorStyle.SolidColor(Color(0xFFCDBBE5)), Color(0xFF1B1464)),
    SaddleCloth(TrackType.Harness, 22, ColorStyle.SolidColor(Color(0xFF53617D)), Color.White),
    SaddleCloth(TrackType.Harness, 23, ColorStyle.SolidColor(Color(0xFF33B492)), Color(0xFF144F40)),
    SaddleCloth(TrackType.Harness, 24, ColorStyle.SolidColor(Color(0xFF466038)), Color.White),
    // Greyhound
    SaddleCloth(TrackType.Greyhound, 1, ColorStyle.SolidColor(Color(0xFFEE3124)), Color.White),
    SaddleCloth(TrackType.Greyhound, 2, ColorStyle.SolidColor(Color(0xFF166BAF)), Color.White),
    SaddleCloth(TrackType.Greyhound, 3, ColorStyle.SolidColor(Color(0xFFFFFFFF)), Color.Black),
    SaddleCloth(TrackType.Greyhound, 4, ColorStyle.SolidColor(Color(0xFF08AD55)), Color.White),
    SaddleCloth(TrackType.Greyhound, 5, ColorStyle.SolidColor(Color(0xFF000000)), Color(0xFFD0021B)),
    SaddleCloth(TrackType.Greyhound, 6, ColorStyle.SolidColor(Color(0xFFFFF326)), Color.Black),
    SaddleCloth(TrackType.Greyhound, 7, ColorStyle.StripedColor(Color.White, Color(0xFF08AD55)), Color.Black),
    SaddleCloth(TrackType.Greyhound, 8, ColorStyle.PatternColor(Color.Black, Color(0xFFFFF326)), Color.White),
)

/**
 * Renders one saddle cloth, with the program number centered on the painted background and an
 * initials line added only when runnerName is non-empty. programNumber is the text shown while
 * bettingInterest picks the colors, so the two are independent inputs.
 */
@Composable
fun SaddleCloth(
    modifier: Modifier = Modifier,
    programNumber: String,
    trackType: TrackType,
    bettingInterest: Int,
    runnerName: String = String.orEmpty(),
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // The table scan reruns only when the track type or betting interest changes, not on every
    // recomposition.
    val saddleCloth = remember(trackType, bettingInterest) {
        configs.findConfig(trackType, bettingInterest)
    }
    // The 26dp size applies only when the caller's modifier has not already fixed a size.
    // SaddleClothRow sets 27dp first, and the later 26dp is coerced into those incoming
    // constraints.
    Box(
        modifier = modifier
            .size(26.dp)
            .drawWithCache {
                // The pattern is drawn behind the Text children, so the number always appears on
                // top of the background.
                cacheStripeDrawing(saddleCloth)
            },
        contentAlignment = Alignment.Center
    ) {
        Row {
            Text(
                text = programNumber,
                color = saddleCloth.contentColor,
                fontWeight = FontWeight.Black,
                fontSize = fontSize,
                textAlign = TextAlign.Center
            )
        }
        // An empty name, the default, skips the second row entirely.
        if (runnerName.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                // weight with fill = false lets the text take at most the remaining width without
                // stretching it, and maxLines keeps it to one line. A given fontSize is scaled by
                // 0.6 (20.sp gives 12.sp), while an unspecified size stays unspecified.
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(bottom = 4.dp),
                    text = stringResource(
                        R.string.saddle_cloth_runner_initials,
                        runnerName
                    ),
                    textAlign = TextAlign.Center,
                    color = saddleCloth.contentColor,
                    fontSize = if (fontSize != TextUnit.Unspecified) fontSize * 0.6 else TextUnit.Unspecified,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Lays out saddle cloths left to right for a list of runners, switching to the faded scratched
 * form for scratched runners.
 */
@Composable
fun SaddleClothRow(
    modifier: Modifier = Modifier,
    trackType: TrackType,
    runners: List<SaddleClothRunner>,
    spacing: Dp = 16.dp,
    itemWidth: Dp = 27.dp,
    itemHeight: Dp = 27.dp,
    elevation: Dp = 2.dp
) {
    Row(
        modifier = modifier,
    ) {
        // Runners with an empty program number produce nothing, neither a cloth nor a spacer.
        runners.forEachIndexed { index, runner ->
            if (runner.programNumber.isNotEmpty()) {
                if (!runner.isScratched)
                    SaddleCloth(
                        modifier = Modifier.size(itemWidth, itemHeight).shadow(elevation = elevation),
                        programNumber = runner.programNumber,
                        trackType = trackType,
                        bettingInterest = runner.bettingInterest
                    )
                else
                    SaddleClothScratched(
                        modifier = Modifier.size(itemWidth, itemHeight).shadow(elevation = elevation),
                        programNumber = runner.programNumber,
                        trackType = trackType,
                        bettingInterest = runner.bettingInterest
                    )

                // A spacer follows every shown runner except the one at the list's last index:
                // three runners with 16dp spacing give two 16dp gaps.
                if (index != runners.lastIndex) {
                    Spacer(
                        modifier = Modifier.size(spacing)
                    )
                }
            }
        }
    }
}

/**
 * Fades a saddle cloth and a label below it to 25% opacity to mark a scratched runner. The
 * caller's modifier goes to the inner cloth, not the column, so size and shadow shape only the
 * cloth.
 */
@Composable
fun SaddleClothScratched(
    modifier: Modifier = Modifier,
    programNumber: String,
    trackType: TrackType,
    bettingInterest: Int,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    Column(
        modifier = Modifier.wrapContentSize().alpha(0.25f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SaddleCloth(
            modifier = modifier,
            programNumber = programNumber,
            trackType = trackType,
            bettingInterest = bettingInterest,
            fontSize = fontSize
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The label is two units smaller than the cloth's fontSize value (14.sp gives 12.sp) and
        // falls back to 10.sp when no size is given. Its color comes from the theme, not from the
        // cloth entry.
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = stringResource(R.string.saddle_cloth_scratched),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSurfaceTertiary,
            style = MaterialTheme.typography.overline.copy(
                fontSize = if (fontSize != TextUnit.Unspecified) (fontSize.value - 2).sp
                        else 10.sp
            )
        )
    }
}

/**
 * Builds the draw step inside the draw cache, so it is set up once per cache pass and the pattern
 * is painted behind the content on each draw.
 */
private fun CacheDrawScope.cacheStripeDrawing(saddleCloth: SaddleCloth): DrawResult =
    onDrawBehind {
        drawPattern(saddleCloth)
    }

private fun DrawScope.drawPattern(saddleCloth: SaddleCloth) {
    // Each ColorStyle variant maps to one painting routine. GradientColor is painted as two flat
    // triangles, not as a blend.
    when (val type = saddleCloth.type) {
        is ColorStyle.SolidColor -> {
            drawRect(type.primaryColor)
        }
        is ColorStyle.GradientColor -> {
            drawDiagonalSplit(size, type.primaryColor, type.bottomColor)
        }
        is ColorStyle.PatternColor -> {
            drawVerticalStripes(size, type.primaryColor, type.stripeColor)
        }
        is ColorStyle.StripedColor -> {
            drawHorizontalStripes(size, type.primaryColor, type.stripeColor)
        }
    }
}

/**
 * Draws three full-width stripes, each 18% of the height, starting at 10.5%, 44% and 77.5%. That
 * leaves 15.5% gaps between stripes and a 4.5% bottom margin; at 26dp tall, each stripe is about
 * 4.7dp.
 */
private fun DrawScope.drawHorizontalStripes(size: Size, baseColor: Color, stripeColor: Color) {
    val stripeSize = Size(size.width, size.height * 0.18f)
    drawRect(baseColor)
    drawRect(stripeColor, Offset(0f, size.height * 0.105f), stripeSize)
    drawRect(stripeColor, Offset(0f, size.height * 0.44f), stripeSize)
    drawRect(stripeColor, Offset(0f, size.height * 0.775f), stripeSize)
}

/**
 * Splits the area along the diagonal from top-right to bottom-left. The upper-left triangle takes
 * topColor and the lower-right one takes bottomColor, so together they cover the whole area.
 */
private fun DrawScope.drawDiagonalSplit(size: Size, topColor: Color, bottomColor: Color) {
    drawPath(
        trianglePath(
            Offset(0f, 0f),
            Offset(size.width, 0f),
            Offset(0f, size.height)
        ),
        topColor
    )
    drawPath(
        trianglePath(
            Offset(size.width, 0f),
            Offset(size.width, size.height),
            Offset(0f, size.height)
        ),
        bottomColor
    )
}

/**
 * Draws two full-height stripes, each 18% wide, at 16% and 66%. They span 16–34% and 66–84%,
 * leaving equal 16% margins at both sides and a 32% middle gap.
 */
private fun DrawScope.drawVerticalStripes(size: Size, baseColor: Color, stripeColor: Color) {
    val stripeSize = Size(size.width * 0.18f, size.height)
    drawRect(baseColor)
    drawRect(stripeColor, Offset(size.width * 0.16f, 0f), stripeSize)
    drawRect(stripeColor, Offset(size.width * 0.66f, 0f), stripeSize)
}

// Unknown track type / betting interest combinations get a plain solid fallback.
fun List<SaddleCloth>.findConfig(trackType: TrackType, bettingInterest: Int): SaddleCloth =
    this.firstOrNull {
        // The first entry matching both keys wins. For example, Greyhound with betting interest 9
        // has no entry, so a gray cloth with red text is built on the spot.
        it.trackType == trackType && it.bettingInterest == bettingInterest
    } ?: SaddleCloth(
        trackType = trackType,
        bettingInterest = bettingInterest,
        type = ColorStyle.SolidColor(Color.Gray),
        contentColor = Color.Red
    )

/**
 * close() joins the last corner back to the first, so the filled path is a complete triangle.
 */
private fun trianglePath(corner1: Offset, corner2: Offset, corner3: Offset) = Path().apply {
    moveTo(corner1.x, corner1.y)
    lineTo(corner2.x, corner2.y)
    lineTo(corner3.x, corner3.y)
    close()
}
