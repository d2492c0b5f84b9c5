package jalranix

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import ui.theme.affiliate.action

/**
 * Color and icon pair used to style full-screen info content
 *
 * @property color The [Color] to be used for the styled UI component
 * @property icon The corresponding [ImageVector] to be used for the styled UI component
 */
public class AppButtonDefaults
    /**
     * Private, so instances come only from the companion factories below.
     */
    private constructor(
        public val color: Color,
        public val icon: ImageVector,
    ) {

    // Factories are @Composable because MaterialTheme.colors can only be read in composition; each
    // call builds a new instance. getFinance and getSuccess return the same color and icon, and
    // getCheckSuccess and getPrompt share the primary color.
    public companion object {

        /**
         * Check-success style configuration
         */
        @Composable
        public fun getCheckSuccess(): AppButtonDefaults = AppButtonDefaults(
            color = MaterialTheme.colors.primary,
            icon = Icons.Filled.CheckCircle,
        )

        /**
         * Error style configuration
         */
        @Composable
        public fun getError(): AppButtonDefaults = AppButtonDefaults(
            color = MaterialTheme.colors.error,
            icon = Icons.Filled.Error,
        )

        /**
         * Finance style configuration
         */
        @Composable
        public fun getFinance(): AppButtonDefaults = AppButtonDefaults(
            color = MaterialTheme.colors.action,
            icon = Icons.Filled.CheckCircle,
        )

        /**
         * Prompt style configuration
         */
        @Composable
        public fun getPrompt(): AppButtonDefaults = AppButtonDefaults(
            color = MaterialTheme.colors.primary,
            icon = Icons.Filled.Info,
        )

        /**
         * Success style configuration
         */
        @Composable
        public fun getSuccess(): AppButtonDefaults = AppButtonDefaults(
            color = MaterialTheme.colors.action,
            icon = Icons.Filled.CheckCircle,
        )
    }
}
