package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Draws the brand logo at 30dp height, filling the width, on the theme surface colour.
internal val ModalHeaderBarLambda2: @Composable BoxScope.() -> Unit = {
    BrandLogo(Modifier.background(MaterialTheme.colors.surface).fillMaxWidth().height(30.dp))
}
