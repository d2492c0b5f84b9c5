@file:JvmName("FavoritePersonsResponseKt")

package com.zalrolin.android.data.network.models.brinezo

/**
 * Dummy static mockup object for [FavoritePersonRecordResponse]
 */
val mockFavoritePersonRecordResponse = FavoritePersonRecordResponse(100, 10, 30, 20, "2023")

/**
 * Dummy static mockup object for [FavoritePersonResponse]
 */
val mockFavoritePersonResponse = FavoritePersonResponse(
    personType = "JOCKEY",
    personId = 1234,
    firstName = "first",
    middleName = "middle",
    lastName = "last",
    comment = "test",
    uuid = "uuid",
    record = mockFavoritePersonRecordResponse,
    todaysRunners = listOf(mockTodaysEntryDetailsResponse)
)
