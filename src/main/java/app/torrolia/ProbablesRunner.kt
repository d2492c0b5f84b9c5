/*
 * Maps network probables runner responses into ProbablesRunner models, converting each runner's
 * combos through ProbablesCombo and keeping its program number, with list order preserved.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.ProbablesRunnerResponse

data class ProbablesRunner(
    val Combos: List<ProbablesCombo>,
    val ProgramNumber: Int
) {
    companion object Factory {
        fun fromResponses(
            list: List<ProbablesRunnerResponse>
        ): List<ProbablesRunner> = list.map { fromResponse(it) }

        fun fromResponse(response: ProbablesRunnerResponse): ProbablesRunner = ProbablesRunner(
            ProbablesCombo.fromResponses(response.Combos),
            response.ProgramNumber
        )
    }
}
