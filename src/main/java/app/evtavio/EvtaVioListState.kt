/*
 * Holds the bet list screen's state: active and frozen transactions, a tooltip, and loading and
 * header flags, with checks on whether the lists have entries.
 */
package app.evtavio

import com.zalrolin.android.data.models.AccountTransaction

data class EvtaVioListState(val betsList: List<AccountTransaction> = emptyList(),
                           val frozenBets: List<AccountTransaction> = emptyList(),
                           val toolTipState: EvtaVioToolTip = EvtaVioToolTip(),
                           val loading: Boolean = false,
                           val showHeaders: Boolean = false) {
    /**
     * True when either list is non-empty, so frozen bets alone count.
     */
    fun hasAnyBets(): Boolean = betsList.isNotEmpty() || frozenBets.isNotEmpty()
    fun hasFrozenBets(): Boolean = frozenBets.isNotEmpty()
}
