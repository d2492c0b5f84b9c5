/*
 * Suspends for 250 milliseconds before calling bringIntoView on the given requester; cancelling
 * the caller during the delay means the request is never made.
 */
package com.zalrolin.android.ui.account.myaccount

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
suspend fun bringCellPhoneEditIntoView(bringIntoViewRequester: BringIntoViewRequester) {
    delay(250)
    bringIntoViewRequester.bringIntoView()
}
