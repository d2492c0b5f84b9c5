/*
 * Wraps an exotics response's run list, converting its entries through
 * ProbablesRunner.fromResponses.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.ProbablesExoticsResponse

data class ProbablesExotics(
    val RunList: List<ProbablesRunner>
) {
    companion object {
        fun fromResponse(response: ProbablesExoticsResponse): ProbablesExotics {
            return ProbablesExotics(ProbablesRunner.fromResponses(response.RunList))
        }
    }
}
