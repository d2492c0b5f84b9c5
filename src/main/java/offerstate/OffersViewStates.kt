/*
 * Holds three immutable screen states for offers: the list with its tabs, one offer's details, and
 * a claimed offer's summary. Updates are new copies, and the getters below derive visibility from
 * stored flags rather than storing it twice.
 */
package offerstate

import app.offers.Offer
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.offers.state.OfferListTypeTabs

/**
 * The offers list: the offers of the selected tab, the page shown on the All tab, and the tabs.
 * The view model sets [isEmptyState] while a user is signed in, which is when the tabs show
 * ([showTabs]); signed out, only All offers are listed.
 */
data class OffersViewState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isEmptyState: Boolean = false,
    val hasError: Boolean = false,
    val offers: List<Offer> = emptyList(),
    val currentPage: Int = 0,
    val tabState: TabRowState = TabRowState(tabs = OfferListTypeTabs.entries),
) {
    /**
     * Always equal to isEmptyState, so the tabs show and hide with that one flag.
     */
    val showTabs: Boolean get() = isEmptyState
}

/**
 * One offer's details. Setting [isLoading] opens the details ([isVisible]); [isSummaryLoading]
 * is the offer being fetched, [terms] the terms fetched when the offer has none of its own.
 */
data class OfferDetailsViewState(
    val isLoading: Boolean = false,
    val isSummaryLoading: Boolean = false,
    val offer: Offer? = null,
    val terms: String? = null,
    val buttonState: ButtonState = ButtonState(isEnabled = true),
) {
    /**
     * True exactly while isLoading is set; clearing isLoading also closes the details.
     */
    val isVisible: Boolean get() = isLoading
    /**
     * Alias of offer; null until an offer is set.
     */
    val selectedOffer: Offer? get() = offer
}

/**
 * The summary of a claimed offer, with its leaderboard while [isLoading] fetches it.
 */
data class OfferSummaryViewState(
    val isVisible: Boolean = false,
    val isLoading: Boolean = false,
    val offer: Offer? = null,
)
