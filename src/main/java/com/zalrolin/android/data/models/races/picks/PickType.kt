package com.zalrolin.android.data.models.races.picks

import com.zalrolin.android.R

enum class PickType(val displayNameId: Int) {
    EXPERT(R.string.expert_picks),
    BRIS(R.string.brispicks_title)
}
