/*
 * Holds two composable lambdas as values that can be passed to slot parameters: an alert icon
 * tinted with the theme's secondary color, and a title.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.icons.AlertIcon

object RaceDetailsBottomPanelComposables {

    val bottomPanelIcon: @Composable () -> Unit = {
        AlertIcon(tint = MaterialTheme.colors.secondary)
    }

    /**
     * The receiver is ColumnScope, so this lambda can only be invoked inside a Column, and its
     * text comes from a raw integer resource id.
     */
    val bottomPanelTitle: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(2132018415))
    }

}
