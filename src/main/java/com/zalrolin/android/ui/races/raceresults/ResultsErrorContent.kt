/*
 * Shows a results error as a full-size CdiInfoView with the given title, the description as
 * centred full-width text, and an empty button area.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.ui.common.CdiInfoView

@Composable
fun ResultsErrorContent(
    modifier: Modifier = Modifier,
    title: String,
    description: String
) {
    // fillMaxSize is chained after the caller's modifier, so the view fills its parent whatever
    // modifier is passed, and the text style copies the current LocalTextStyle, overriding only
    // its alignment.
    CdiInfoView(
        modifier = modifier
            .fillMaxSize(),
        title = title,
        content = {
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth(),
                style = LocalTextStyle.current.copy(
                    textAlign = TextAlign.Center
                )
            )
        },
        buttons = {}
    )
}
