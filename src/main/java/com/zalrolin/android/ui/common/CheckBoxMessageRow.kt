package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A full-width row holding a check box, a spacer and the message [content].
 */
@Composable
fun CheckBoxMessageRow(
	modifier: Modifier = Modifier,
	selected: Boolean,
	enabled: Boolean = true,
	// Content and disabled colors both default to the same theme color; container uses surface.
	containerColor: Color = MaterialTheme.colors.surface,
	contentColor: Color = MaterialTheme.colors.secondary,
	disabledColor: Color = MaterialTheme.colors.secondary,
	spacing: Float = 1.2f,
	content: @Composable () -> Unit = CheckBoxMessageRowSingletons.lambda1,
	aligned: Alignment.Vertical = Alignment.CenterVertically,
	horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
	// The default no-op handler keeps one identity across recompositions.
	onClick: (Boolean) -> Unit = {},
) {
	Row(
		modifier = modifier.fillMaxWidth(),
		horizontalArrangement = horizontalArrangement,
		verticalAlignment = aligned
	) {
		// The colors go to the check box in this order: checked, unchecked, check mark.
		val colors = CheckboxDefaults.colors(disabledColor, contentColor, containerColor)
		Checkbox(
			checked = selected,
			onCheckedChange = onClick,
			modifier = Modifier.scale(spacing),
			enabled = enabled,
			colors = colors
		)
		Spacer(modifier = Modifier.padding(3.dp))
		content()
	}
}
