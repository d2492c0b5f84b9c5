/*
 * Draws a card-like surface with 8dp rounded corners in the theme surface colour. Inside it is a
 * horizontally centred column: the caller's content first, then an 18dp gap, then the labelRes
 * string in upper case using the h5 style.
 */
package com.zalrolin.android.ui.common

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RoundedBox(modifier: Modifier = Modifier,
               @StringRes labelRes: Int,
               content: @Composable () -> Unit = {}) {
    Surface(modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colors.surface) {
        // The column fills the surface's width and adds 24dp above the content and below the
        // label.
        Column(modifier = Modifier
                                  .fillMaxWidth()
                                  .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
            // The content comes first, so the label is always shown beneath it. The default empty
            // content leaves only the gap and the label.
            content()
            Spacer(modifier = Modifier.size(18.dp))
            // labelRes has no default and must name a string resource.
            Text(text = stringResource(labelRes).uppercase(),
                    style = MaterialTheme.typography.h5)
        }
    }
}
