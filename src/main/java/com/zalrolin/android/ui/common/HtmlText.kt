/*
 * Shows HTML through a classic TextView hosted in Compose. The String overload converts markup
 * with StringUtils.fromHtml and delegates to the Spanned overload, which creates the view and sets
 * its text.
 */
package com.zalrolin.android.ui.common

import android.text.Spanned
import android.text.method.MovementMethod
import android.widget.TextView
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import com.zalrolin.android.utilities.StringUtils

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String
) {
    HtmlText(
        modifier = modifier,
        html = StringUtils.fromHtml(html)
    )
}

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: Spanned,
    textSize: TextUnit = LocalTextStyle.current.fontSize,
    movementMethod: MovementMethod? = null
) {
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // Size and movement method are set only in factory, which runs when the view is
                // created, so later changes to these parameters do not reach an existing view;
                // only the text is reapplied in update.
                setTextSize(textSize.value)
                // A null movementMethod leaves the TextView's current movement method in place.
                this.movementMethod = movementMethod ?: this.movementMethod
            }
        },
        modifier = modifier,
        update = { textView ->
            textView.text = html
        }
    )
}
