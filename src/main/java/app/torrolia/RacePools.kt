/*
 * Holds a race's pool totals and WpsPool runner entries, both defaulting to empty.
 */
package app.torrolia

data class RacePools(
    val totals: List<PoolTotal> = emptyList(),
    var runners: List<WpsPool> = emptyList()
)
