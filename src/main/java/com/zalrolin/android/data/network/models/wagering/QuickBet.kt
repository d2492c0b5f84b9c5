package com.zalrolin.android.data.network.models.wagering

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext

/**
 * Entries default to an empty map and useCustomBetAmount to false, so a bet can be built with
 * neither set.
 */
data class QuickBet(
    val trackCode: String,
    val trackType: TrackType,
    val raceNumber: Int,
    val betAmount: BigDecimal,
    val entries: Map<Int, List<Int>> = emptyMap(),
    @SerializedName("betModifier")
    val betModifier: BetModifier?,
    val betType: BetTypes,
    val useCustomBetAmount: Boolean = false
) {
    companion object {
        /**
         * Parsing runs on the given context, Dispatchers.Default unless told otherwise, so callers
         * need not leave the main thread themselves.
         */
        suspend fun fromJson(value: String?, coroutineContext: CoroutineContext = Dispatchers.Default): QuickBet? = withContext(coroutineContext) {
            // A null string gives a null bet rather than an exception.
            if (value == null) {
                return@withContext null
            }

            // Gson fills QuickBetModel first, and toModel then turns it into this type.
            val model = Gson().fromJson(value, QuickBetModel::class.java)
            model.toModel()
        }
    }
}
