/*
 * Holds one also-ran horse's race result from the network and builds single display strings for
 * its jockey and trainer from their separate name parts.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.utilities.defaultString

data class AlsoRansResponse(
    val horseName: String?,
    val programNumber: String?,
    val finishPosition: Int?,
    val postPosition: Int?,
    val brisId: Long?,
    val whereBred: String?,
    val yob: String?,
    val jockeyFirstName: String?,
    val jockeyMiddleName: String?,
    val jockeyLastName: String?,
    val trainerFirstName: String?,
    val trainerMiddleName: String?,
    val trainerLastName: String?
) {

    val jockeyFullName: String
        get() {
            val fullName = when {
                jockeyFirstName.isNullOrBlank() && jockeyLastName.isNullOrBlank() -> String.defaultString()
                // A blank middle name is skipped so it leaves no extra space between first and
                // last name.
                jockeyMiddleName.isNullOrBlank() -> "$jockeyFirstName $jockeyLastName"
                else -> "$jockeyFirstName $jockeyMiddleName $jockeyLastName"
            }
            // Trim removes the edge space left by an empty first name: "" and "Smith" give "
            // Smith", then "Smith".
            return fullName.trim()
        }

    val trainerFullName: String
        get() {
            val fullName = when {
                trainerFirstName.isNullOrBlank() && trainerLastName.isNullOrBlank() -> String.defaultString()
                // The trainer name follows the same rules as the jockey name above.
                trainerMiddleName.isNullOrBlank() -> "$trainerFirstName $trainerLastName"
                else -> "$trainerFirstName $trainerMiddleName $trainerLastName"
            }
            return fullName.trim()
        }
}
