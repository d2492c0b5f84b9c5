/*
 * Shows an info view with an uppercased "unavailable" title, no buttons, and an optional centered
 * message passed in by the caller.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView
import java.util.Locale

@Composable
fun MelvoTecUnavailableInfo(
    modifier: Modifier = Modifier,
    message: String,
) {
    CdiInfoView(
        modifier = modifier,
        title = stringResource(id = R.string.bet_share_unavailable_title).uppercase(Locale.ROOT),
        buttons = {},
        content = {
            if (message.isNotBlank()) {
                Text(
                    text = message,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
