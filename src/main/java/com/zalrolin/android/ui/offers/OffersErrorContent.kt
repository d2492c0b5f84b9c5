/*
 * Fills the whole screen with an error state. A background-coloured CdiSurface hosts a CdiInfoView
 * showing an error-outline icon, the uppercased title and any content the caller adds below it.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView
import app.ui.components.CdiSurface

@Composable
fun OffersErrorContent(
    title: String,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    CdiSurface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        // The info view takes the same background colour as the surrounding surface, so the two
        // blend into one area.
        CdiInfoView(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = MaterialTheme.colors.background,
            image = {
                Image(
                    painter = painterResource(R.drawable.ic_error_outline_24px),
                    contentDescription = null
                )
            },
            title = title.uppercase(),
            content = {
                content()
            }
        )
    }
}
