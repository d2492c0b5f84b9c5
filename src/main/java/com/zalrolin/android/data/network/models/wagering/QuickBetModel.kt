/*
 * Holds a quick-bet payload as read from JSON by Gson, with every field nullable, and turns it
 * into a QuickBet. The betTypes and modifier getters resolve the raw bet type string and modifier
 * number on each access, isValid checks the required fields, and toModel builds the domain object
 * only when that check passes.
 */
package com.zalrolin.android.data.network.models.wagering

import com.google.gson.annotations.SerializedName
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal
import java.util.Locale

internal data class QuickBetModel(
        val trackCode: String?,
        val trackType: String?,
        val raceNumber: Int?,
        val betAmount: BigDecimal?,
        val entries: Map<String, List<Int>>?,
        @SerializedName("betModifier") val modifierNumber: Int?,
        val betType: String?,
        val useCustomBetAmount: Boolean = false
) {
    val betTypes: BetTypes?
        get() = BetTypes.fromString(betType)

    val modifier: BetModifier?
        get() {
            val betTypes = betTypes ?: return null

            val modifiers = betTypes.modifiers
            return if (modifiers != null) {
                // Matches the wire number against each modifier's quickBetNum, giving null when
                // none match or the bet type has no modifiers.
                modifiers.firstOrNull { it.quickBetNum == modifierNumber }
            } else null
        }

    val isValid
        get() = trackCode != null
            && trackType != null
            && entries != null
            && betTypes != null

    fun toModel(): QuickBet? {
        // Convert Map<String, List<Int>> to Map<Int, List<Int>>
        val entries = mutableMapOf<Int, List<Int>>()
        this.entries?.forEach { (keyString, value) ->
            val key = keyString.toIntOrNull() ?: -1
            // Keys that aren't numeric, such as "abc", become -1 and are dropped, so only
            // non-negative keys are kept.
            if (key >= 0) {
                entries.put(key, value.filterNotNull())
            }
        }

        return if (isValid)
            // A missing bet amount becomes a currency-formatted zero rather than stopping the
            // conversion.
            QuickBet(
                trackCode!!.lowercase(Locale.getDefault()),
                TrackType.fromString(trackType),
                raceNumber!!,
                betAmount?.toCurrencyDecimal() ?: BigDecimal.ZERO.toCurrencyDecimal(),
                entries,
                modifier,
                betTypes!!,
                useCustomBetAmount
            ) else null
    }
}
