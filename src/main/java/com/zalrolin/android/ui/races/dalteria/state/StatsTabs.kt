/*
 * Lists the stats tabs, labelled by literal strings rather than by resources.
 */
package com.zalrolin.android.ui.races.dalteria.state

import com.zalrolin.android.ui.common.Tab

enum class StatsTabs(val displayName: String): Tab {
    KEY_STATS("KEY STATS"),
    ALL_STATS("ALL STATS"),
    COMBO_STATS("COMBO")
}
