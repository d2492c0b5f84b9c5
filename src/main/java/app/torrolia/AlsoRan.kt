/*
 * Holds one finishing runner's place, program number and horse details, with optional fields
 * defaulting to zero, null, false or empty strings.
 */
package app.torrolia

import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty

data class AlsoRan(
    val finishPosition: Int,
    val programNumber: String,
    val horseName: String,
    val postPosition: Int = 0,
    val runnerId: Long? = null,
    val isInStable: Boolean = false,
    val whereBred: String = String.empty(),
    val yoB: String = String.empty(),
    val jockeyName: String = String.empty(),
    val trainerName: String = String.empty()
) {
    /**
     * Recomputed on each read by passing the program number through MoneyUtils.stripNonNumeric;
     * toInt throws NumberFormatException if the result is not a valid integer.
     */
    val programNumberAsInt: Int
        get() = MoneyUtils.stripNonNumeric(programNumber).toInt()
}
