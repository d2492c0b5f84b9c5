package ui.theme.affiliate

import androidx.compose.material.Shapes
import shapes.TrackRace
import units.DpUnits

/**
 * Material Shapes takes small, medium and large in that order: 4, 4 and 0 dp here.
 */
internal val defaultSpacing =
    Shapes(
        TrackRace.roundedCorners(DpUnits.of(4f)),
        TrackRace.roundedCorners(DpUnits.of(4f)),
        TrackRace.roundedCorners(DpUnits.of(0f)),
    )
