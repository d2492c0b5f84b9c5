/*
 * Converts a probables response into a model. It throws UnableToConvertResponseException if the
 * response or any of its seven fields is null. Once checked, the exotics go through
 * ProbablesExotics.fromResponse and the pool totals through PoolTotalResponse.toModel. The
 * remaining fields are copied unchanged.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.PoolTotalResponse
import com.zalrolin.android.data.network.models.races.ProbablesResponse
import com.zalrolin.android.exceptions.UnableToConvertResponseException

data class Probables(
    val Exotics: ProbablesExotics,
    val Race: String,
    val Track: String,
    val Type: String,
    val availablePoolTypes: List<String>,
    val poolTotalsModels: List<PoolTotal>,
    val poolType: String
) {
    companion object {
        @Throws(UnableToConvertResponseException::class)
        fun fromResponse(res: ProbablesResponse?): Probables {
            // One null field rejects the whole response. No partial model is ever built, because
            // every constructor parameter is non-nullable.
            if (res == null
                || res.Exotics == null
                || res.Race == null
                || res.Track == null
                || res.Type == null
                || res.availablePoolTypes == null
                || res.poolTotalsModels == null
                || res.poolType == null
            ) {
                throw UnableToConvertResponseException("Unable to convert probables due to null values after serializing.")
            }
            return Probables(
                ProbablesExotics.fromResponse(res.Exotics),
                res.Race,
                res.Track,
                res.Type,
                res.availablePoolTypes,
                PoolTotalResponse.toModel(res.poolTotalsModels),
                res.poolType
            )
        }
    }
}
