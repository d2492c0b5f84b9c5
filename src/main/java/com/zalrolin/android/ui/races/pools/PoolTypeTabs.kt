/*
 * Names the two pool tabs, win/place/show and exotic, with resource-ID labels.
 */
package com.zalrolin.android.ui.races.pools

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.Tab

enum class PoolTypeTabs(val displayName: Int) : Tab {
    WPS(R.string.win_place_show),
    OTHER(R.string.exotic)
}
