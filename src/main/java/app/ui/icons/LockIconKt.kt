package app.ui.icons

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * Shows the open lock icon when [locked] is true, otherwise the closed lock icon.
 */
@Composable
fun LockIcon(locked: Boolean) {
    // The icon names the action available: a locked screen offers unlocking, and an unlocked
    // screen offers locking.
    when (locked) {
        true -> OpenLockIcon()
        false -> ClosedLockIcon()
    }
}

/**
 * Tinted in the content colour (a text field's trailing icon colour); unlike AlertIcon, callers cannot override it.
 */
@Composable
fun ClosedLockIcon(
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_lock_24),
        contentDescription = stringResource(id = R.string.lock_screen_edit_info),
        modifier = modifier,
        tint = LocalContentColor.current
    )
}

@Composable
fun OpenLockIcon(
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_lock_open_24),
        contentDescription = stringResource(id = R.string.unlock_screen_for_edits),
        modifier = modifier,
        tint = LocalContentColor.current
    )
}
