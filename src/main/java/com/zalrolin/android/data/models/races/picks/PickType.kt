package com.zalrolin.android.data.models.races.picks

/**
 * Who a stored pick comes from: a named expert, or the data provider's own picks.
 */
enum class PickType {
    EXPERT,
    BRIS
}
