/*
 * Pairs a nullable current odds quote with four non-null quotes, odds2 through odds5.
 */
package com.zalrolin.android.data.network.models.races

data class OddsTrendResponse(
    val current: OddsResponse?,
    val odds2: OddsResponse,
    val odds3: OddsResponse,
    val odds4: OddsResponse,
    val odds5: OddsResponse
)
