/*
 * Renders a full-width, centered line of text with an embedded link that runs the supplied click
 * callback. The style starts from the theme's body2 typography and replaces only its color and
 * alignment.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.ui.common.HyperlinkedText

internal class LoginRowContent(private val onClick: () -> Unit) {

    @Composable
    fun content() {
        // Full width is needed so that the centered alignment spans the whole row instead of a box
        // sized to the text.
        val modifier = Modifier.fillMaxWidth()
        val body2 = MaterialTheme.typography.body2
        val center = TextAlign.Center
        // Reads the ambient content color so the text follows its surroundings rather than the
        // typography's own color.
        val color = LocalContentColor.current
        // copy keeps body2's font settings and overrides only these two fields.
        val style = body2.copy(
            color = color,
            textAlign = center
        )
        HyperlinkedText(
            modifier = modifier,
            message = stringResource(2132018800),
            linkText = stringResource(2132018634),
            textStyle = style,
            onLinkClick = onClick
        )
    }
}
