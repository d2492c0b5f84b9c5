/*
 * Holds one runner's change and turns raw server text into display text. The description setter
 * passes each value through formatDetail, which chooses the text by changeType from the
 * constructor fields. For jockey and weight changes, the shown description therefore comes from
 * those fields rather than from the assigned value.
 */
package app.torrolia

import com.zalrolin.android.data.enums.ChangeTypes
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.defaultString

data class ScratchesChangesEntry (
    val programNumber: String,
    val changeType: ChangeTypes,
    private val weight: String,
    private val weightDifference: String,
    private val jockeyName: String)  {

    var horseName: String = String.defaultString()
        set(value) {
            if (value != field) {
                // The "[NO NAME]" placeholder is stored as String.defaultString(), and any other
                // name is stored as given.
                field = if (value == "[NO NAME]") String.defaultString() else value
            }
        }

    var description: String? = String.defaultString()
        get() = field
        set(value) {
            // A "Tote" description is cleared before any formatting.
            if (value == "Tote")
                field = String.defaultString()
            else {
                val formattedDescription = formatDetail(value)
                if (formattedDescription != field) {
                    field = formattedDescription
                }
            }
        }


    val programNumberInt: Int
        get() {
            // parseInt throws NumberFormatException if the stripped program number is empty or not
            // numeric.
            return Integer.parseInt(MoneyUtils.stripNonNumeric(programNumber))
        }

    // Display text for the change; other change types keep the given value
    private fun formatDetail(value: String?): String? {
        var description: String? = value
        when (changeType) {
            ChangeTypes.CHANGE_TYPE_JOCKEY -> description = jockeyName
            ChangeTypes.CHANGE_TYPE_WEIGHT_CHANGE -> description = "+ " + MoneyUtils.stripNonNumeric(weightDifference) + " lbs"
            ChangeTypes.CHANGE_TYPE_WEIGHT_CORRECTION -> description = "$weight lbs"
            // A scratch with the value "Lame" becomes "Reason: Lame", and a null or empty value
            // gives String.defaultString().
            ChangeTypes.CHANGE_TYPE_SCRATCH -> description = if (value != null && !value.isEmpty()) "Reason: $value" else String.defaultString()
            else -> {}
        }

        return description
    }
}
