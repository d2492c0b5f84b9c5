/*
 * Draws a full-width row with a text label pushed to the left and a Material switch pushed to the
 * right. The checked, enabled and callback values go straight to the Switch. The caller must feed
 * a new checked value back in for the toggle to move. When the row is disabled, the label is
 * dimmed to match the switch.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.tertiary

@Composable
fun SwitchRow(
  text: String = String.empty(),
  checked: Boolean = false,
  enabled: Boolean = true,
  onCheckedChange: ((Boolean) -> Unit)? = ::defaultOnCheckedChange,
) {
  // When checked, the track uses the opaque tertiary color. When unchecked, the gray thumb sits on
  // a cyan track drawn at 80% alpha.
  val colors = SwitchDefaults.colors(
    checkedThumbColor = MaterialTheme.colors.secondary,
    checkedTrackColor = MaterialTheme.colors.tertiary,
    checkedTrackAlpha = 1.0f,
    uncheckedThumbColor = Color.Gray,
    uncheckedTrackColor = Color.Cyan,
    uncheckedTrackAlpha = 0.8f,
  )
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A disabled label keeps the ambient color's hue but at 0.33 alpha, so a fully opaque color
    // becomes about one-third opaque.
    val textColor = if (!enabled) {
      LocalContentColor.current.copy(alpha = 0.33f)
    } else {
      LocalContentColor.current
    }
    Text(text, color = textColor)
    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled, colors = colors)
  }
}

private fun defaultOnCheckedChange(checked: Boolean): Unit = Unit
