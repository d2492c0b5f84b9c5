/*
 * Turns a network response into a favorite jockey or trainer and derives display names from its
 * name parts. fromResponse returns null unless the uuid is non-blank and the person type is
 * recognized. Otherwise missing name and comment fields become defaultString() and a missing id
 * becomes 0. A record in the response is copied field by field into a FavoritePersonRecord, and
 * isInStable always starts false.
 */
package com.zalrolin.android.data.models.brinezo

import app.brinezo.FavoritePersonRecord
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.utilities.defaultString

data class FavoritePerson(
    override val uuid: String,
    override val id: Long,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val record: FavoritePersonRecord?,
    override val type: FavoriteItemType = FavoriteItemType.JOCKEY,
    override val comment: String = String.defaultString(),
    override val isInStable: Boolean = false
) : IFavoriteItem {

    companion object {
        fun fromResponse(favoritePersonResponse: FavoritePersonResponse): FavoritePerson? {
            // Matching ignores case, so "trainer" maps to TRAINER; RUNNER is never produced here,
            // and a null or any other type yields null.
            val type = when(favoritePersonResponse.personType?.uppercase()) {
                "JOCKEY" -> FavoriteItemType.JOCKEY
                "TRAINER" -> FavoriteItemType.TRAINER
                else -> null
            }

            return if (favoritePersonResponse.uuid?.isNotBlank() == true && type != null) {
                FavoritePerson(
                    uuid = favoritePersonResponse.uuid,
                    id = favoritePersonResponse.personId ?: 0,
                    comment = favoritePersonResponse.comment ?: String.defaultString(),
                    firstName = favoritePersonResponse.firstName ?: String.defaultString(),
                    middleName = favoritePersonResponse.middleName ?: String.defaultString(),
                    lastName = favoritePersonResponse.lastName ?: String.defaultString(),
                    record = favoritePersonResponse.record?.let {
                        FavoritePersonRecord(
                            starts = it.starts,
                            wins = it.wins,
                            places = it.places,
                            shows = it.shows,
                            yearRange = it.yearRange
                        )
                    },
                    type = type,
                    isInStable = false
                )
            } else {
                null
            }
        }
    }

    /**
     * The middle name appears only when non-blank, e.g. "Ann", " ", "Lee" displays as "Ann Lee".
     */
    override val displayName: String = if (!middleName.isBlank())
        "$firstName $middleName $lastName"
    else
        "$firstName $lastName"

    /**
     * An empty first name leaves only the default string before the period.
     */
    val shortenedName = "${firstName.firstOrNull() ?: String.defaultString()}. $lastName"
}
