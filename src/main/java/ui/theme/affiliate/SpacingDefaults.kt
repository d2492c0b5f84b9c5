/*
 * Material Shapes: small and medium get 4 dp rounded corners, and large corners stay square.
 */
package ui.theme.affiliate

import androidx.compose.material.Shapes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

internal val defaultSpacing =
    Shapes(
        RoundedCornerShape(4.dp),
        RoundedCornerShape(4.dp),
        RoundedCornerShape(0.dp),
    )
