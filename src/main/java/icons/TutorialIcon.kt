package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector
import theme.AppTheme

// The app tutorial's icon (race detail view item): a plain placeholder
val AppTheme.Icons.tutorialIcon: ImageVector
    get() = Icons.Filled.Info
