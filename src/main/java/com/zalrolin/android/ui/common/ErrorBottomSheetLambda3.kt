package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import com.zalrolin.android.data.enums.WagerErrors
import wager.WagerErrorContent

// Always renders the location-not-allowed error with both optional arguments left at their defaults.
internal val ErrorBottomSheetLambda3: @Composable () -> Unit = {
    WagerErrorContent(WagerErrors.LOCATION_NOT_ALLOWED)
}
