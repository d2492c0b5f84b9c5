package com.zalrolin.android.data.models

/**
 * Defines the type of picks
 */
enum class PicksType {
    /**
     * None stands for no picks selection, which PicksDetailResponse uses as its default.
     */
    Expert, Bris, All, None
}
