package dalteria

import app.galrenor.StartData

/**
 * The pedigree and race record of a runner's sire or dam as the stats tabs show it; the stored
 * HorseProfile without its keys (HorseProfile.toSummary). A sire has dam names and no race
 * record, a dam the reverse. The stats tabs add the stored starts, offspring summary and offspring
 * stats.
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
    val firstStart: String?,
    val runnerStats: List<StartData> = emptyList(),
    val offspringSummary: List<OffspringSummaryData> = emptyList(),
    val offspringStats: List<StatRowData> = emptyList()
)
