/*
 * Adds a right-pointing chevron vector icon to the Material AutoMirrored filled icon set. The
 * getter returns a file-private cached instance when one exists. Otherwise it traces one closed
 * path on a 24x24 grid, builds the ImageVector and caches it before returning it.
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
private var _arrowForwardIos: ImageVector? = null

val Icons.AutoMirrored.Filled.ArrowForwardIos: ImageVector
    get() {
        if (_arrowForwardIos != null) {
            return _arrowForwardIos!!
        }
        val builder = ImageVector.Builder("AutoMirrored.Filled.ArrowForwardIos", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = true)
        val pathBuilder = PathBuilder()
        // Traced: (6.23,20.23) to (8,22), then to the tip (18,12), up to (8,2) and (6.23,3.77), in
        // to the inner corner (14.46,12), and close back to the start.
        pathBuilder.moveTo(6.23f, 20.23f)
        pathBuilder.lineToRelative(1.77f, 1.77f)
        pathBuilder.lineToRelative(10.0f, -10.0f)
        pathBuilder.lineToRelative(-10.0f, -10.0f)
        pathBuilder.lineToRelative(-1.77f, 1.77f)
        pathBuilder.lineToRelative(8.23f, 8.23f)
        pathBuilder.close()
        // The path is filled with solid black at full alpha.
        _arrowForwardIos = builder.addPath(pathBuilder.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt, StrokeJoin.Bevel, 1.0f).build()
        return _arrowForwardIos!!
    }
