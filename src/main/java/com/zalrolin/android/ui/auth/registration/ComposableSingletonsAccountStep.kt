/*
 * Holds one reusable composable lambda that draws the tooltip icon tinted with the theme's primary
 * colour.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.icons.ToolTipIcon

object ComposableSingletonsAccountStep {
  val toolTipIcon: @Composable () -> Unit = {
    ToolTipIcon(tint = MaterialTheme.colors.primary)
  }
}
