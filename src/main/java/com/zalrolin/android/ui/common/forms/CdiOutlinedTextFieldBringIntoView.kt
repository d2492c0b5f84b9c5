package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/**
 * The 250 ms pause comes before bringIntoView, so scrolling starts only after that wait.
 */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun BringIntoViewRequester.bringIntoViewAfterDelay() {
    // Wait 250 ms before bringing the field into view.
    delay(250)

    bringIntoView()
}
