/*
 * Holds composable lambdas as reassignable properties: a centred general-error message for a
 * column scope, and two preview lambdas that render the offer rows or the error view.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.R
import model.sampleOffer

object AllOffersComposableSingletons {
    var offersErrorContent: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.error_general),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Renders two sample offers through AllOffersContent, passing 0 as its second argument.
     */
    var rowsPreviewLambda: @Composable () -> Unit = {
        AllOffersContent(
            listOf(sampleOffer(), sampleOffer()),
            0
        )
    }

    var defaultPreviewLambda: @Composable () -> Unit = {
        showAllOffersError()
    }
}
