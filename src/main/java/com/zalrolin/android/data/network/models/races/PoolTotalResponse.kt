/*
 * Turns a raw pool-total record of strings into a PoolTotal, parsing the amount and base as
 * currency.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.utilities.parseCurrency
import app.torrolia.PoolTotal

data class PoolTotalResponse(
    val Amount: String,
    val Base: String,
    val PoolType: String,
    val Race: String,
    val Track: String,
    val Type: String
) {
    /**
     * A pool code that PoolTypes.fromCode does not map becomes WIN instead of failing.
     */
    fun toModel(): PoolTotal {
        return PoolTotal(
            Amount.parseCurrency(),
            Base.parseCurrency(),
            PoolTypes.fromCode(PoolType) ?: PoolTypes.WIN,
            Race,
            Track,
            Type
        )
    }

    companion object {
        /**
         * A null list yields an empty list.
         */
        fun toModel(pools: List<PoolTotalResponse>?): List<PoolTotal> = pools?.map { it.toModel() } ?: emptyList()
    }
}
