/*
 * Holds two composable lambdas. One draws an alert icon tinted with the theme's error color inside
 * a ColumnScope. The other shows ResultsErrorContent with a fixed title and description.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.icons.AlertIcon

internal object ResultsErrorContentSingletons {
    val ErrorContentPanel: @Composable ColumnScope.() -> Unit = {
        AlertIcon(
            tint = MaterialTheme.colors.error
        )
    }

    val ResultsDescriptionContent: @Composable () -> Unit = {
        ResultsErrorContent(
            title = "RESULTS",
            description = "Results Description"
        )
    }
}
