/*
 * Carries one runner's matrix row with nullable reasons, payouts and name parts, and builds
 * display names for the jockey and the trainer from those parts.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.utilities.empty

data class WPSMatrixEntry(
    val reason1: String?,
    val reason2: String?,
    val reason3: String?,
    val seq: Int?,
    val winPayout: Float?,
    val placePayout: Float?,
    val showPayout: Float?,
    val horseName: String?,
    val programNumber: String?,
    val postPosition: Int?,
    val jockeyFirstName: String?,
    val jockeyMiddleName: String?,
    val jockeyLastName: String?,
    val trainerFirstName: String?,
    val trainerMiddleName: String?,
    val trainerLastName: String?
) {
    val jockeyFullName: String get() {
        // The result is empty only when both first and last names are blank, and the middle name
        // is added only when it is non-blank; trim drops the extra space left by one blank part,
        // so first "" and last "Smith" gives "Smith".
        return if(jockeyFirstName.isNullOrBlank() && jockeyLastName.isNullOrBlank()) {
            String.empty()
        }
        else if(!jockeyMiddleName.isNullOrBlank()) {
            "$jockeyFirstName $jockeyMiddleName $jockeyLastName"
        }
        else  {
            "$jockeyFirstName $jockeyLastName"
        }.trim()
    }

    /**
     * The trainer name parts follow the same rules as jockeyFullName.
     */
    val trainerFullName: String get() {
        return if(trainerFirstName.isNullOrBlank() && trainerLastName.isNullOrBlank()) {
            String.empty()
        }
        else if(!trainerMiddleName.isNullOrBlank()) {
            "$trainerFirstName $trainerMiddleName $trainerLastName"
        }
        else  {
            "$trainerFirstName $trainerLastName"
        }.trim()
    }
}
