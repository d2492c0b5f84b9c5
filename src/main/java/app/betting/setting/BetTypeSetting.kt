/*
 * Holds one bet type setting, reads and writes it as JSON with Gson, and derives its key, label
 * and bet type from the stored strings. The betType getter looks up betTypeName with
 * BetTypes.fromDisplayName. getAmountForBetType compares the wager's type against that result, so
 * betAmount is returned only when the name resolves to the same type.
 */
package app.betting.setting

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatWord
import com.zalrolin.android.utilities.formatWords
import java.math.BigDecimal

data class BetTypeSetting(
        val betTypeName: String,
        val betModifierCode: String = String.empty(),
        val betAmount: BigDecimal? = null,
        val isSelected: Boolean = false
) {

    companion object BetTypeSettingParser {
        /**
         * Null or blank input returns null without touching Gson. Malformed JSON also returns
         * null: the syntax error is logged, not thrown.
         */
        fun parseJson(json: String?): BetTypeSetting? =
                if (json.isNullOrBlank()) null
                else {
                    try {
                        Gson().fromJson(json, BetTypeSetting::class.java)
                    } catch (ex: JsonSyntaxException) {
                        Log.e("BetTypeSetting", "Failed to Parse BetTypeSetting from JSON", ex)
                        null
                    }
                }
    }

    fun getAmountForBetType(wagerBetType: BetTypes?): BigDecimal? =
            if (wagerBetType == betType) betAmount else null

    val betType
        get() = BetTypes.fromDisplayName(betTypeName)

    /**
     * Example: name EXACTA with modifier BOX gives EXACTA_BOX, while a blank modifier leaves just
     * EXACTA.
     */
    fun toSearchKey(): String =
            if (betModifierCode.isBlank()) betTypeName
            else "${betTypeName}_$betModifierCode"

    /**
     * Names containing a slash are split into words on / instead of spaces. The space before the
     * modifier is always inserted, even when the modifier is blank, which is why displayName trims
     * the result.
     */
    fun formatLabel() =
            "${betTypeName.formatWords(if(betTypeName.contains("/")) "/" else " ")} ${betModifierCode.formatWord()}"

    fun toJson(): String = Gson().toJson(this)

    // The names the bet type settings screens give this setting: the search key identifies it in
    // the list, the label is what it shows.
    val name: String get() = toSearchKey()
    val id: String get() = toSearchKey()
    val displayName: String get() = formatLabel().trim()
    val typeCode: String get() = displayName
    val code: String? get() = betType?.betCode
    val amount: BigDecimal? get() = betAmount
    val selected: Boolean get() = isSelected
}
