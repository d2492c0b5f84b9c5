/*
 * Shows one message as a full-width, centered info block with an outlined info icon, with the
 * layout left to CdiInfoView.
 */
package com.zalrolin.android.ui.picks.pickshub

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.ui.common.CdiInfoView

@Composable
fun NoPicksInfoView(message: String) {
    // The icon's null content description lets accessibility services skip it, so only the message
    // text is announced.
    CdiInfoView(
        modifier = Modifier.fillMaxWidth(),
        icon = {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
        },
        leading = {
            Text(
                text = message, textAlign = TextAlign.Center
            )
        }
    )
}
