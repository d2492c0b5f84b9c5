package com.zalrolin.android.ui.offers

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView

/**
 * Shows the offers error message in uppercase with the shared error icon and description.
 */
@Composable
fun OfferError() {
    CdiInfoView(
        subtitle = stringResource(R.string.error_offers).uppercase(),
        textColor = MaterialTheme.colors.secondary,
        imageContent = OfferErrorComposables.iconLambda,
        description = OfferErrorComposables.textLambda
    )
}
