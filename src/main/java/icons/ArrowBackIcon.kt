/*
 * Adds a back-arrow vector icon to the Material AutoMirrored filled icon set. The getter first
 * checks a file-private cache. On the first read it traces one closed path on a 24x24 grid, builds
 * the ImageVector and stores it, so every later read returns that same instance.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

// Built on first access, then reused
private var _arrowBack: ImageVector? = null

val Icons.AutoMirrored.Filled.ArrowBack: ImageVector
    get() {
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        // With autoMirror = true, the icon is flipped horizontally in right-to-left layouts.
        val builder = ImageVector.Builder("AutoMirrored.Filled.ArrowBack", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = true)
        val pathBuilder = PathBuilder()
        // Traced: from (20,11) along the shaft to (7.83,11), up the head to (13.42,5.41) and
        // (12,4), to the tip (4,12), down to (12,20) and (13.41,18.59), back to (7.83,13), across
        // to (20,13), then up 2 to the start.
        pathBuilder.moveTo(20.0f, 11.0f)
        pathBuilder.horizontalLineTo(7.83f)
        pathBuilder.lineToRelative(5.59f, -5.59f)
        pathBuilder.lineTo(12.0f, 4.0f)
        pathBuilder.lineToRelative(-8.0f, 8.0f)
        pathBuilder.lineToRelative(8.0f, 8.0f)
        pathBuilder.lineToRelative(1.41f, -1.41f)
        pathBuilder.lineTo(7.83f, 13.0f)
        pathBuilder.horizontalLineTo(20.0f)
        pathBuilder.verticalLineToRelative(-2.0f)
        pathBuilder.close()
        // The path is filled with solid black at full alpha.
        _arrowBack = builder.addPath(pathBuilder.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt, StrokeJoin.Bevel, 1.0f).build()
        return _arrowBack!!
    }
