/*
 * Shows the offers as a lazy column of rows, or an error view with a retry callback when the list
 * is empty. Each row gets a remembered ClaimSummaryAction, so tapping view reports CLAIM_SUMMARY
 * with that row's offer through onOfferAction. The default callbacks do nothing, so callers that
 * pass none get a list whose rows react to nothing.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import app.offers.Offer
import app.offers.formatShortExpirationDate

private fun noOpCallback() = Unit

@Composable
fun ActiveOffersContent(
    offers: List<Offer>,
    onRetry: () -> Unit = ::noOpCallback,
    state: LazyListState = rememberLazyListState(),
    onOfferAction: (OfferActions, Offer) -> Unit = ::ignoreOfferAction,
) {
    // An empty list shows the error view, not an empty-list message, and retry is its only action.
    if (offers.isEmpty()) {
        ActiveOffersErrorContent(
            onRetry = onRetry
        )
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = state) {
            offerItems(
                offers = offers,
                onOfferAction = onOfferAction
            )
        }
    }
}

private fun ignoreOfferAction(
    action: OfferActions,
    offer: Offer
) { /* no-op */
}

private fun LazyListScope.offerItems(
    offers: List<Offer>,
    onOfferAction: (OfferActions, Offer) -> Unit,
) {
    items(offers) { offer ->
        val title = offer.name
        // When formatShortExpirationDate returns null, the row shows the expired string instead of
        // a date.
        val subtitle = formatShortExpirationDate(offer) ?: stringResource(R.string.expired)
        val playthrough = offer.playthrough
        // wagerAmount is passed as completed and playthroughAmount as totalRequired.
        val bonus = offer.wagerAmount
        val maxBonus = offer.playthroughAmount
        // Keyed on both the callback and the offer, so the instance is reused across
        // recompositions and rebuilt only when either changes.
        val onClaim = remember(onOfferAction, offer) { ClaimSummaryAction(onOfferAction, offer) }
        ActiveEndedOfferItem(
            offerName = title,
            endDateDisplay = subtitle,
            playthrough = playthrough,
            completed = bonus,
            totalRequired = maxBonus,
            onViewClick = onClaim
        )
        // The spacer sits inside each item, so a 12dp gap follows every row, the last one
        // included.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
