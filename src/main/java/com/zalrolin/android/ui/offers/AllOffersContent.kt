/*
 * Shows a swipeable pager of offers, one OfferItem per page with a page indicator, or a general
 * error panel when the list is empty. The pager starts at initialPage and, when initialPage is not
 * -1 and differs from the current page while no scroll runs, jumps there once. Page changes go to
 * onPageChanged. Each item's buttons send an OfferActions value to onAction with the offer, or
 * with null for BET_NOW.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.PageIndicator
import app.ui.components.CdiSurface
import app.offers.Offer

@Composable
internal fun AllOffersContent(
    offers: List<Offer>,
    initialPage: Int,
    onAction: (OfferActions, Offer?) -> Unit = { _, _ -> },
    onPageChanged: (Int) -> Unit = {},
) {
    // The count is a lambda remembered per offers instance, so the pager reads the current size,
    // and a new list gives a new lambda.
    val offersCount = remember(offers) { { offers.size } }

    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = offersCount)


    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page at once and then on every change, so onPageChanged
        // also receives the starting page.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageChanged(page)
        }
    }

    // Jump to the requested page unless the user is already scrolling.
    if (initialPage != -1 && initialPage != pagerState.currentPage && !pagerState.isScrollInProgress) {
        // Keyed on Unit, this runs once while the condition holds. For initialPage 3 and
        // currentPage 0 it scrolls straight to page 3 without animation.
        LaunchedEffect(Unit) {
            pagerState.scrollToPage(initialPage)
        }
    }

    if (offers.isEmpty()) {
        AllOffersErrorContent()
    } else {
        CdiSurface(
            color = MaterialTheme.colors.surface
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                HorizontalPager(
                    state = pagerState
                ) { page ->
                    offers.getOrNull(page)?.let { offer ->
                        OfferItem(
                            offer = offer,
                            primaryAction = {
                                onAction(OfferActions.DETAILS, offer)
                            },
                            betNowAction = {
                                onAction(OfferActions.BET_NOW, null)
                            },
                            depositNowAction = {
                                onAction(OfferActions.DEPOSIT_NOW, offer)
                            }
                        )
                    } ?: run {
                        OfferError()
                    }
                }

                PageIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(5.dp, 10.dp),
                    pageCount = offers.size,
                    selectedPage = pagerState.currentPage
                )
            }
        }
    }
}

@Composable
private fun AllOffersErrorContent() {
    // The title comes from the refresh action string, and the body is the centered general error
    // text.
    OffersErrorContent(
        title = stringResource(id = R.string.offer_benefits_refresh_action)
    ) { Text(stringResource(R.string.error_general), textAlign = TextAlign.Center) }
}

@Preview
@Composable
internal fun showAllOffersError() {
    AllOffersErrorContent()
}
