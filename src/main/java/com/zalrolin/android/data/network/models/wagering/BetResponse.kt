/*
 * Carries one wager's result: its success flag, confirmation, cost and race details.
 */
package com.zalrolin.android.data.network.models.wagering

import com.zalrolin.android.data.enums.UnitedStates

/**
 * Only userResidence is mutable, and it defaults to UNKNOWN so that it can be filled in after
 * construction.
 */
data class BetResponse(
    val betCreatedTimestamp: Long,
    val success: Boolean,
    val confirmationId: String,
    val message: String,
    val amount: Float,
    val cost: Float,
    val betType: String,
    val runList: String,
    val race: String,
    val track: String,
    val trackType: String,
    val wagerId: String,
    var userResidence: UnitedStates = UnitedStates.UNKNOWN
)
