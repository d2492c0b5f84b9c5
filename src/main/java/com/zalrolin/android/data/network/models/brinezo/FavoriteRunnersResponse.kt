/*
 * Carries one favorite runner; every field is nullable, and todaysEntryDetails holds
 * TodaysEntryDetailsResponse items.
 */
package com.zalrolin.android.data.network.models.brinezo

data class FavoriteRunnersResponse(
    val uuid: String?,
    val runnerId: Long?,
    val runnerName: String?,
    val breedType: String?,
    val whereBred: String?,
    val yearOfBirth: Long?,
    val comment: String?,
    val todaysEntryDetails: List<TodaysEntryDetailsResponse>?,
    val latestActivityDate: String?
)
