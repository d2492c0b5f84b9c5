/*
 * Puts a tinted brand logo of a given size above the caller's slots and a description text, in one
 * centred column. This overload shares its name with the block variant, and the required logoColor
 * and logoSize parameters select it.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A full-screen info view: the brand logo in [logoColor], the top content, the [description]
 * followed by its content, and the bottom content below, all centered in a column.
 */
@Composable
fun CdiInfoView(
    modifier: Modifier = Modifier,
    logoColor: Color,
    logoSize: Dp,
    topContent: @Composable ColumnScope.() -> Unit = {},
    description: String,
    descriptionContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {}
) {
    // The column has 16 dp padding but no arrangement, so the slots sit directly against each
    // other.
    Column(modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The logo is sized by [logoSize] and tinted with [logoColor] through ColorFilter.tint.
        BrandLogo(Modifier.size(logoSize), ColorFilter.tint(logoColor))
        topContent()
        // The description uses Text's default style, without a typography override.
        androidx.compose.material.Text(description)
        descriptionContent()
        bottomContent()
    }
}
