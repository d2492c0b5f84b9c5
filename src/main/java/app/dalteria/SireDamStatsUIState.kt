/*
 * Pairs optional sire or dam details with a loading flag.
 */
package app.dalteria

import dalteria.DamSireDetails

data class SireDamStatsUIState(
    val damSireData: DamSireDetails? = null,
    val loading: Boolean = false
)
