/*
 * Copies each StatRow field by field into a StatRowData, one output per input in the same order,
 * with no conversion.
 */
package dalteria

internal fun List<StatRow>.toEntries(): List<StatRowData> =
    map { dto ->
        StatRowData(
            category = dto.category,
            starts = dto.starts,
            winPercent = dto.winPercent,
            roi = dto.roi,
            wins = dto.wins,
            places = dto.places,
            shows = dto.shows,
            earnings = dto.earnings
        )
    }
