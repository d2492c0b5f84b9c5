/*
 * Composable lambdas for the past-performances screen: an enlarged alert icon tinted with the
 * theme's primary color and a centered missing-content message for column sections, plus two
 * preview entries.
 */
package com.zalrolin.android.ui.pastperformances

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.R
import com.zalrolin.android.data.models.ecommproduct.sampleMenuProducts
import com.zalrolin.android.features.races.dalteria.GalreNorState
import app.ui.icons.AlertIcon

internal object PastPerformancesScreenComposables {
    val sectionOneContent: @Composable ColumnScope.() -> Unit = {
        AlertIcon(
            tint = MaterialTheme.colors.primary,
            large = true
        )
    }

    val sectionTwoContent: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.past_performances_missing),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Builds the screen from a GalreNorState whose sponsorAdProducts come from the sample menu
     * products list.
     */
    val previewStateContent: @Composable () -> Unit = {
        PastPerformancesScreen(
            state = GalreNorState(sponsorAdProducts = sampleMenuProducts().products)
        )
    }

    /**
     * Delegates to the existing preview composable instead of building its own state.
     */
    val previewFullContent: @Composable () -> Unit = {
        PastPerformancesScreenPreview()
    }
}
