/*
 * Supplies an outlined icon as an extension on Icons.Outlined. The getter returns the ImageVector
 * held in a private file-level variable when one exists. Otherwise it builds a 24 by 24 vector
 * from two black-filled paths, stores it and returns it.
 */
package icons2

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

val Icons.Outlined.SmartDisplay: ImageVector
    get() {
        val current = cachedSmartDisplay
        if (current != null) return current
        // The viewport and the default size are both 24, so one path unit is one dp at the default
        // size.
        return ImageVector.Builder(name = "Outlined.SmartDisplay", defaultWidth = 24.dp,
                defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f,
                autoMirror = false).apply {
            addPath(PathBuilder().apply {
                // This triangle runs from (9.5, 7.5) down 9 units to (9.5, 16.5), then to (16.5,
                // 12), and closes, so it points right.
                moveTo(9.5f, 7.5f)
                lineToRelative(0.0f, 9.0f)
                lineToRelative(7.0f, -4.5f)
                close()
            }.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f,
                    StrokeCap.Butt, StrokeJoin.Bevel, 1.0f)
            addPath(PathBuilder().apply {
                // The outer subpath is a rectangle from (2, 4) to (22, 20) with corners rounded by
                // about 2. The inner subpath, from (4, 5.99) to (20, 18.01), winds the opposite
                // way. Under the default nonzero fill the inner area stays empty, so only a border
                // about 2 units wide is painted.
                moveTo(20.0f, 4.0f)
                horizontalLineTo(4.0f)
                curveTo(2.9f, 4.0f, 2.0f, 4.9f, 2.0f, 6.0f)
                verticalLineToRelative(12.0f)
                curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                horizontalLineToRelative(16.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                verticalLineTo(6.0f)
                curveTo(22.0f, 4.9f, 21.1f, 4.0f, 20.0f, 4.0f)
                close()
                moveTo(20.0f, 18.01f)
                horizontalLineTo(4.0f)
                verticalLineTo(5.99f)
                horizontalLineToRelative(16.0f)
                verticalLineTo(18.01f)
                close()
            }.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f,
                    StrokeCap.Butt, StrokeJoin.Bevel, 1.0f)
        }.build().also { cachedSmartDisplay = it }
    }

// Built on first access and reused afterwards.
private var cachedSmartDisplay: ImageVector? = null
