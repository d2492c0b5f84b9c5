/*
 * Renders the summary screen for a claimed offer as a scrolling list of detail rows with an action
 * bar pinned below it. ClaimedOfferSummaryContent lays out the screen and forwards each button tap
 * to the caller's actions lambda, tagged with an OfferActions value. buildSummaryItems chooses
 * which rows to add to the lazy list from the offer's status, payout and refund flags, and
 * leaderboard data. A separate error view covers the failure state, and a spinner stands in for a
 * leaderboard that has not loaded yet.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.offers.Offer
import app.offers.formatCompletedDateTime
import app.offers.formatOfferDates
import app.offers.formatOptInDate
import app.offers.formatOptInDateTime
import app.offers.formatOptInTime
import app.offers.formatOptOutDate

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.utilities.MoneyUtils

import ui.theme.affiliate.action

import java.math.BigDecimal
import java.util.Locale

/**
 * The default actions lambda ignores every tap, so a caller that passes nothing gets a
 * display-only screen.
 */
@Composable
fun ClaimedOfferSummaryContent(offer: Offer, isPreview: Boolean = false, actions: (OfferActions, Offer) -> Unit = { _, _ -> }) {
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the list only the height left after the action column is measured, so
        // the buttons stay on screen while the rows scroll.
        LazyColumn(
            Modifier
                .fillMaxSize()
                .weight(1f)
        ) {
            // The list scope is passed on so the row-building logic can live in a plain function;
            // each row's content is still composed lazily inside its item block.
            buildSummaryItems(offer, isPreview, this)
        }

        // Each callback sends the same offer back, distinguished only by its OfferActions tag.
        OfferActionsColumn(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .padding(top = 20.dp),
            offer,
            OfferCallbacks(
                onBetNowClicked = { actions(OfferActions.BET_NOW, offer) },
                onDepositNowClicked = { actions(OfferActions.DEPOSIT_NOW, offer) },
                onDetailsClicked = { actions(OfferActions.DETAILS, offer) }
            )
        )
    }
}

/**
 * Rows are added in display order: title, optional playthrough, status, the status-specific
 * details, then the leaderboard section.
 */
private fun buildSummaryItems(offer: Offer, isPreview: Boolean, scope: LazyListScope) {
    scope.item {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = offer.name.uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            style = MaterialTheme.typography.h3
        )
    }

    val playthrough = offer.playthrough
    // The playthrough row appears only when offer.playthrough is non-null, and a null
    // playthroughAmount is shown as zero.
    if (playthrough != null) {
        scope.item {
            Spacer(modifier = Modifier.height(24.dp))
            PlaythroughIndicator(
                playthrough,
                offer.wagerAmount,
                offer.playthroughAmount ?: BigDecimal.ZERO
            )
        }
    }

    scope.item {
        OfferSummaryItem(
            label = stringResource(R.string.offer_status_label).uppercase(Locale.ROOT)
        ) {
            // An Ended offer that is paid out gets a fixed label chosen by its refund flag, so
            // Ended, paid out and not refunded shows the paid-out string. Every other combination
            // falls back to offer.statusLabel, and the result is uppercased either way.
            val statusLabel = when {
                offer.status == OfferStatus.Ended && offer.isPaidOut && offer.isRefunded -> stringResource(R.string.offer_status_label_refunded)
                offer.status == OfferStatus.Ended && offer.isPaidOut && !offer.isRefunded -> stringResource(R.string.offer_status_label_paid_out)
                else -> offer.statusLabel
            }.uppercase(Locale.ROOT)
            // Only Active offers use the action colour, and every other status inherits the
            // surrounding content colour.
            val statusLabelColor = if (offer.status == OfferStatus.Active) MaterialTheme.colors.action else LocalContentColor.current

            Text(
                text = statusLabel,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.h4.copy(color = statusLabelColor)
            )
        }
    }

    when (offer.status) {
        OfferStatus.Ended -> {
            // Wager and return amounts are listed only for ended offers that were not paid out.
            if (!offer.isPaidOut) {
                scope.item {
                    OfferSummaryItem(
                        textRes = R.string.offer_wager_amount_denoter,
                        value = MoneyUtils.formatCurrency(offer.wagerAmount)
                    )
                }
                scope.item {
                    OfferSummaryItem(
                        textRes = R.string.offer_return_amount_denoter,
                        value = MoneyUtils.formatCurrency(offer.amountAwarded)
                    )
                }
            }
            scope.item {
                val returnDateStatus = when (offer.isPaidOut) {
                    true -> stringResource(R.string.offer_summary_returned_to_account)
                    false -> stringResource(R.string.offer_summary_not_returned_to_account)
                }

                OfferSummaryItem(
                    textRes = R.string.offer_return_date_status_denoter,
                    value = returnDateStatus
                )
            }
            scope.item {
                // The value and the label both depend on isPaidOut and must stay paired. Paid-out
                // offers show formatOfferDates under the return-status label, and the rest show
                // formatCompletedDateTime under the completion-date label.
                val dateTimeDetails = if (offer.isPaidOut)
                    formatOfferDates(offer)
                else
                    formatCompletedDateTime(offer)
                OfferSummaryItem(
                    textRes = if (!offer.isPaidOut) {
                        R.string.offer_completion_date_denoter
                    } else {
                        R.string.offer_return_status_denoter
                    },
                    value = dateTimeDetails
                )
            }
            // Opt-out date is only listed for paid-out offers that were not refunded
            if (offer.isPaidOut && !offer.isRefunded) {
                scope.item {
                    OfferSummaryItem(
                        textRes = R.string.offer_opt_out_denoter,
                        value = formatOptOutDate(offer)
                    )
                }
            }
            // Ended offers show the opt-in date and time in one row.
            scope.item {
                OfferSummaryItem(
                    textRes = R.string.offer_opt_in_date_denoter,
                    value = formatOptInDateTime(offer)
                )
            }
        }

        // Active offers split the opt-in date and time into two rows, and any status other than
        // Ended or Active adds no detail rows.
        OfferStatus.Active -> {
            scope.item {
                OfferSummaryItem(
                    textRes = R.string.offer_opt_in_date_denoter,
                    value = formatOptInDate(offer)
                )
            }

            scope.item {
                OfferSummaryItem(
                    textRes = R.string.offer_opt_in_time_denoter,
                    value = formatOptInTime(offer)
                )
            }
        }

        else -> Unit
    }

    // A preview always shows the loading spinner, whatever isLeaderboard and trackingInfo hold.
    if (isPreview) {
        scope.item { LeaderboardLoadingIndicator() }
    }
    else if (offer.isLeaderboard) {
        // When tracking data is present, offersLeaderboard appends its rows directly to this same
        // list, after the detail rows.
        val leaderboard = offer.trackingInfo
        if (leaderboard != null) {
            scope.offersLeaderboard(leaderboard, 16.dp)
        }
        else {
            // Leaderboard has not been loaded yet
            scope.item { LeaderboardLoadingIndicator() }
        }
    }
}

/**
 * Fills the screen with the catch-all error title in upper case and an empty content slot.
 */
@Composable
fun ClaimedOfferSummaryError() {
    CdiInfoView(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(id = R.string.catch_all_error).uppercase(Locale.ROOT),
        content = { }
    )
}

/**
 * Shows a spinner with a caption, centred horizontally and set 50dp below the row above it. It is
 * used both for previews and for leaderboard offers whose tracking data is still null.
 */
@Composable
private fun LeaderboardLoadingIndicator() {
    Column(
        modifier = Modifier
            .padding(top = 50.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary,
            strokeWidth = 3.dp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = stringResource(R.string.leaderboard_loading))
    }
}
