/*
 * Two settings rows, a tappable link and a switch row, each taking its whole area as the touch
 * target, with enabled gating input.
 */
package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** A settings line: its title over its current [value]; a tap anywhere on it calls [onClick] while [enabled]. */
@Composable
fun SettingsMenuLink(modifier: Modifier = Modifier, title: String, value: String, onClick: () -> Unit, enabled: Boolean = true) {
    // When disabled, clickable ignores taps and the alpha dims the whole column to
    // ContentAlpha.disabled.
    Column(modifier.fillMaxWidth().clickable(enabled, onClick = onClick).alpha(if (enabled) 1f else ContentAlpha.disabled)) {
        Text(title, style = MaterialTheme.typography.subtitle1)
        // An empty value leaves only the title line.
        if (value.isNotEmpty()) Text(value, style = MaterialTheme.typography.body2)
    }
}

/** A setting's title and description with its switch; a tap anywhere on the row flips it while [enabled]. */
@Composable
fun SettingsSwitchRow(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    switchChecked: Boolean,
    onToggle: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // toggleable makes the row the touch target and calls onToggle with the opposite of
    // switchChecked. The row flips nothing itself, so the caller must feed the new value back.
    Row(modifier.fillMaxWidth().toggleable(switchChecked, enabled, onValueChange = onToggle), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Text(description, style = MaterialTheme.typography.body2)
        }
        // A null onCheckedChange leaves the switch display-only, so taps reach the row's
        // toggleable instead of being handled twice.
        Switch(checked = switchChecked, onCheckedChange = null, enabled = enabled)
    }
}
