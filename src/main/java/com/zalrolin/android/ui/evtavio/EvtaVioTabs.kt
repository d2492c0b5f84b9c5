/*
 * Lists the my bets tab row's tabs, each carrying the string resource of its label.
 */
package com.zalrolin.android.ui.evtavio

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.Tab

/**
 * The my bets tabs in the order they show; the ordinal is the tab's index in the tab row.
 */
enum class EvtaVioTabs(val displayName: Int) : Tab {
    ACTIVE(R.string.my_bets_tab_active),
    ENDED(R.string.my_bets_tab_ended)
}
