/*
 * Lays out the my bets list in a single lazy column: an optional pending section, an optional
 * today header, then the main bets. One shared helper builds the rows and picks an active or ended
 * row for each bet.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.evtavio.EvtaVioListState
import com.zalrolin.android.R
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.ui.common.SectionHeader

/**
 * My bets' list: with headers (the ended tab) the frozen bets under the pending header, then the
 * day's bets under today's header; a pending bet shows as an active row, a settled one as an ended
 * row. A tap on a row reports its bet.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EvtaVioList(betListState: EvtaVioListState, onBetSelected: (AccountTransaction) -> Unit = {}) {
    LazyColumn(Modifier.fillMaxSize()) {
        // Frozen bets are drawn only when headers are on and there are some; with headers off they
        // are not shown at all.
        if (betListState.showHeaders && betListState.hasFrozenBets()) {
            stickyHeader { SectionHeader(stringResource(R.string.pending_transactions_header)) }
            betRows(betListState.frozenBets, onBetSelected)
        }
        if (betListState.showHeaders) {
            stickyHeader { SectionHeader(stringResource(R.string.todays_transactions_header)) }
        }
        // The main bets are drawn in both modes; without headers they are the whole list.
        betRows(betListState.betsList, onBetSelected)
    }
}

/**
 * Items are keyed by transactionId, so a bet keeps its row state across updates. Both sections
 * feed the same LazyColumn, and it rejects duplicate keys at runtime, so ids must be unique across
 * frozenBets and betsList.
 */
private fun LazyListScope.betRows(bets: List<AccountTransaction>, onBetSelected: (AccountTransaction) -> Unit) =
    items(bets, key = { it.transactionId }) { bet ->
        if (bet.pending) {
            // pending alone chooses the row type; both kinds get the same 15dp padding and a
            // divider after them.
            ActiveBetRow(modifier = Modifier.padding(15.dp), bet = bet, onClick = onBetSelected)
        } else {
            EndedBetRow(modifier = Modifier.padding(15.dp), bet = bet, onClick = onBetSelected)
        }
        Divider()
    }
