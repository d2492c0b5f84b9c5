/*
 * Extension functions copy a HorseProfile's pedigree and race fields into a DamSireDetails, and
 * turn SireDamStat rows into name/value OffspringSummaryData pairs.
 */
package dalteria

internal fun HorseProfile.toSummary(): DamSireDetails =
    DamSireDetails(
        horseName = horseName,
        sireName = sireName,
        damName = damName,
        damSireName = damSireName,
        color = color,
        sexDescription = sexDescription,
        foaling = foaling,
        breeder = breeder,
        whereBred = whereBred,
        racePerformance = racePerformance,
        firstStart = firstStart
    )

/**
 * Drops sireDamId, dalteriaType and sortOrder; the output keeps the input order, not sortOrder.
 */
internal fun List<SireDamStat>.toOffspringSummaries(): List<OffspringSummaryData> =
    map { stat -> OffspringSummaryData(name = stat.name, value = stat.value) }
