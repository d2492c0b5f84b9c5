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
private var _arrowBack: ImageVector? = null

val Icons.ArrowBack: ImageVector
    get() {
        // The cache check is not synchronized, so two threads reading at once may each build a
        // vector; whichever assignment lands last is kept.
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        // The viewport is 24 by 24 units at 24 dp, so one path unit maps to one dp; autoMirror
        // flips the arrow in right-to-left layouts.
        val builder = ImageVector.Builder("AutoMirrored.Filled.ArrowBack", DpUnits.of(24.0f), DpUnits.of(24.0f), 24.0f, 24.0f, autoMirror = true)
        val pathBuilder = PathBuilder()
        pathBuilder.j(20.0f, 11.0f)
        pathBuilder.f(7.83f)
        pathBuilder.i(5.59f, -5.59f)
        pathBuilder.h(12.0f, 4.0f)
        pathBuilder.i(-8.0f, 8.0f)
        pathBuilder.i(8.0f, 8.0f)
        pathBuilder.i(1.41f, -1.41f)
        pathBuilder.h(7.83f, 13.0f)
        pathBuilder.f(20.0f)
        pathBuilder.o(-2.0f)
        pathBuilder.b()
        // The path is built once here and stored, so later reads skip all path construction.
        _arrowBack = builder.addPath(pathBuilder.e(), l_2.a(), "", SolidColor(Color.b.a()), 1.0f, null, 1.0f, 1.0f, StrokeCap.a.a(), StrokeJoin.a.a(), 1.0f).f()
        return _arrowBack!!
    }
