/*
 * Tags a stored pick with its source and the string resource naming that source.
 */
package com.zalrolin.android.data.models.races.picks

import com.zalrolin.android.R

/**
 * Who a stored pick comes from: a named expert, or the data provider's own picks.
 */
enum class PickType(val displayNameId: Int) {
    EXPERT(R.string.expert_picks),
    BRIS(R.string.brispicks_title)
}
