/*
 * Holds one horse's pedigree profile for a sire or a dam, built from a network stats response by
 * one of two companion factories. Each factory tags the profile with its type, id and race date,
 * and falls back to String.empty() for absent text fields. The four var fields stay nullable so
 * the dam and sire paths can leave different ones unset.
 */
package dalteria

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.utilities.empty

/**
 * sireDamId holds the dam or sire id passed to the factory that built the profile.
 */
class HorseProfile(
    val sireDamId: Long,
    val dalteriaType: DalteriaType,
    val raceDate: String,
    val horseName: String,
    val sireName: String,
    var damName: String?,
    var damSireName: String?,
    val color: String,
    val sexDescription: String,
    val foaling: String,
    val breeder: String,
    val whereBred: String,
    var racePerformance: String?,
    var firstStart: String?
) {

    companion object {

        /**
         * Dam path: damName and damSireName are always null, while racePerformance and firstStart
         * come from the summary's damRecord and are null when either the summary or damRecord is
         * missing.
         */
        fun fromDam(damId: Long, response: DamStatsResponse, raceDate: String): HorseProfile {
            val summary = response.bdsDamSummary

            return HorseProfile(
                sireDamId = damId,
                dalteriaType = DalteriaType.DAM,
                raceDate = raceDate,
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

        /**
         * Sire path: unlike fromDam, a missing damName or damSireName becomes String.empty()
         * rather than null, and racePerformance and firstStart are always null.
         */
        fun fromSire(sireId: Long, response: SireStatsResponse, raceDate: String): HorseProfile {
            val summary = response.sireSummary

            return HorseProfile(
                sireDamId = sireId,
                dalteriaType = DalteriaType.SIRE,
                raceDate = raceDate,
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
