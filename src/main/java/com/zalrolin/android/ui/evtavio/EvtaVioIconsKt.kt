/*
 * Four composables draw the action icons for a bet. Each is a 48dp tinted Icon inside LabeledIcon,
 * and a tap hands the caller's onClick a fixed WagerActions value, so one shared handler can tell
 * the actions apart. Callbacks default to doing nothing. The program and video icons take an
 * isEnabled flag that swaps their label text.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.LabeledIcon

@Composable
fun CancelActionIcon(onClick: (WagerActions) -> Unit = {}) {
    // The cancel icon's content description is its own string, separate from the label shown with
    // it.
    LabeledIcon(labelRes = R.string.my_bets_cancel_action_label) {
        // The tint comes from LocalContentColor, so the icon follows the content color that the
        // surrounding composition provides.
        Icon(
            painter = painterResource(id = R.drawable.ic_cancel_w),
            contentDescription = stringResource(id = R.string.my_bets_cancel_action_icon_content_desc),
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    onClick = { onClick(WagerActions.CANCEL) }
                ),
            tint = LocalContentColor.current
        )
    }
}

@Composable
fun CopyActionIcon(onClick: (WagerActions) -> Unit = {}) {
    LabeledIcon(labelRes = R.string.my_bets_copy_action_label) {
        // The content description reuses the label string, so screen readers announce the same
        // text shown with the icon.
        Icon(
            painter = painterResource(id = R.drawable.share_w),
            contentDescription = stringResource(id = R.string.my_bets_copy_action_label),
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    onClick = { onClick(WagerActions.COPY) }
                ),
            tint = LocalContentColor.current
        )
    }
}

@Composable
fun ProgramActionIcon(isEnabled: Boolean = false, onClick: (WagerActions) -> Unit = {}) {
    LabeledIcon(
        labelRes = if (isEnabled)
            R.string.my_bets_program_content_desc
        else R.string.my_bets_program_content_desc_disabled
    ) {
        // Only the label depends on isEnabled: the content description stays fixed, and a tap
        // reports WagerActions.PROGRAM in both states.
        Icon(
            painter = painterResource(id = R.drawable.program_w),
            contentDescription = stringResource(id = R.string.my_bets_program_content_desc),
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    onClick = { onClick(WagerActions.PROGRAM) }
                ),
            tint = LocalContentColor.current
        )
    }
}

@Composable
fun VideoActionIcon(isEnabled: Boolean = true, onClick: (WagerActions) -> Unit = {}) {
    LabeledIcon(
        labelRes = if (isEnabled)
            R.string.my_bets_video_content_desc
        else R.string.my_bets_video_content_desc_disabled
    ) {
        // Both the label and the spoken description switch on isEnabled. For example, false gives
        // the disabled label and the unavailable description, yet a tap still reports
        // WagerActions.VIDEO.
        val contentDescription = if (isEnabled)
            stringResource(id = R.string.watch_video_content_desc) else
            stringResource(id = R.string.video_unavailable_content_desc)
        Icon(
            painter = painterResource(id = R.drawable.video_w),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    onClick = { onClick(WagerActions.VIDEO) }
                ),
            tint = LocalContentColor.current
        )
    }
}
