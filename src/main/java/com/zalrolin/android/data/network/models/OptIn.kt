/*
 * Opt-in record with nullable display names, a required status and its bonus list.
 */
package com.zalrolin.android.data.network.models

data class OptIn(
    val bonusDisplayName: String?,
    val promoDisplayName: String?,
    val status: OptInStatus,
    val offerAssignmentStatus: String?,
    val bonuses: List<OptInBonus>,
)
