package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.utilities.empty

/**
 * The pedigree and race record of a runner's sire or dam as the stats tabs show it; the stored
 * HorseProfile without its keys (HorseProfile.toSummary). A sire has dam names and no race
 * record, a dam the reverse.
 */
data class DamSireDetails(
    val horseName: String,
    val sireName: String,
    val damName: String?,
    val damSireName: String?,
    val color: String,
    val sexDescription: String,
    val foaling: String,
    val breeder: String,
    val whereBred: String,
    val racePerformance: String?,
    val firstStart: String?
) {
    companion object {
        fun fromDamResponse(response: DamStatsResponse): DamSireDetails {
            val summary = response.bdsDamSummary
            return DamSireDetails(
                horseName = summary?.horseName ?: String.empty(),
                sireName = summary?.sireName ?: String.empty(),
                damName = null,
                damSireName = null,
                color = summary?.color ?: String.empty(),
                sexDescription = summary?.sexDescription ?: String.empty(),
                foaling = summary?.foaling ?: String.empty(),
                breeder = summary?.breeder ?: String.empty(),
                whereBred = summary?.whereBred ?: String.empty(),
                racePerformance = summary?.damRecord?.racePerformance,
                firstStart = summary?.damRecord?.firstStart
            )
        }

        fun fromSireResponse(response: SireStatsResponse): DamSireDetails {
            val summary = response.sireSummary
            return DamSireDetails(
                horseName = summary?.horseName ?: String.empty(),
                sireName = summary?.sireName ?: String.empty(),
                damName = summary?.damName ?: String.empty(),
                damSireName = summary?.damSireName ?: String.empty(),
                color = summary?.color ?: String.empty(),
                sexDescription = summary?.sexDescription ?: String.empty(),
                foaling = summary?.foaling ?: String.empty(),
                breeder = summary?.breeder ?: String.empty(),
                whereBred = summary?.whereBred ?: String.empty(),
                racePerformance = null,
                firstStart = null
            )
        }
    }
}
