package com.zalrolin.android.data.network.models.brinezo

/**
 * Represents a response for favorite person data
 *
 * @param personType the type of person, e.g. JOCKEY
 * @param personId the ID of the person
 * @param firstName the first name of the person
 * @param middleName the middle name of the person
 * @param lastName the last name of the person
 * @param comment the comment of the person
 * @param uuid the uuid of the person
 * @param record a dedicated [FavoritePersonRecordResponse] object of the person's important stats
 * @param todaysRunners the runners of the day related to this person. Dedicated [TodaysEntryDetailsResponse] object
 */
data class FavoritePersonResponse(
    val personType: String?,
    val personId: Long?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val comment: String?,
    val uuid: String?,
    val record: FavoritePersonRecordResponse?,
    val todaysRunners: List<TodaysEntryDetailsResponse>?
)
