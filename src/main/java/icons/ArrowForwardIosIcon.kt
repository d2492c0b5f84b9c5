package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.l_2
import iconset.Icons
import units.DpUnits

// Built on first access, then reused
private var _arrowForwardIos: ImageVector? = null

val Icons.ArrowForwardIos: ImageVector
    get() {
        // The cache check is not synchronized, so two threads reading at once may each build a
        // vector; the last assignment wins.
        if (_arrowForwardIos != null) {
            return _arrowForwardIos!!
        }
        // The 24 by 24 viewport matches the 24 dp size, one unit per dp; autoMirror makes the
        // chevron point the other way in right-to-left layouts.
        val builder = ImageVector.Builder("AutoMirrored.Filled.ArrowForwardIos", DpUnits.of(24.0f), DpUnits.of(24.0f), 24.0f, 24.0f, autoMirror = true)
        val pathBuilder = PathBuilder()
        pathBuilder.j(6.23f, 20.23f)
        pathBuilder.i(1.77f, 1.77f)
        pathBuilder.i(10.0f, -10.0f)
        pathBuilder.i(-10.0f, -10.0f)
        pathBuilder.i(-1.77f, 1.77f)
        pathBuilder.i(8.23f, 8.23f)
        pathBuilder.b()
        // The finished vector is stored so the path is built only on the first read.
        _arrowForwardIos = builder.addPath(pathBuilder.e(), l_2.a(), "", SolidColor(Color.b.a()), 1.0f, null, 1.0f, 1.0f, StrokeCap.a.a(), StrokeJoin.a.a(), 1.0f).f()
        return _arrowForwardIos!!
    }
