/*
 * Immutable UI state for the probables screen, built around an optional RaceProbables. The grid
 * and header lists are read out of that object once, when the state is created, and default to
 * empty lists. baseBet and poolTotal format the current pool's Base and Amount as currency each
 * time they are read.
 */
package com.zalrolin.android.features.races.raceData.probables

import com.zalrolin.android.features.ViewState
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import com.zalrolin.android.utilities.toCurrencyDecimal
import app.torrolia.RaceProbables
import java.math.BigDecimal

data class ProbablesState(
    val loading: Boolean = false,
    private val probables: RaceProbables? = null,
    val currentPoolType: String? = null,
    val tabs: Map<String, String> = emptyMap(),
    override val error: Exception? = null
) : ViewState {
    /**
     * These run in the constructor, so every copy() recomputes them from the new values.
     */
    val showTabs: Boolean = tabs.isNotEmpty()
    val columnHeaders: List<Int> = probables?.columnHeaders ?: emptyList()
    val rowHeaders: List<Int> = probables?.rowHeaders ?: emptyList()
    val gridData: List<String> = probables?.mainData ?: emptyList()
    
    /**
     * Stays false while an error is set, even if probables are present.
     */
    val hasData: Boolean
        get() = error == null && probables != null
    
    val baseBet: String
        get() {
            // With no pool model, -1 is formatted instead. Cents show when the value is 10 or more
            // or hasCents() is true. A base of 12, for example, shows cents from the first test
            // alone.
            val baseBet = probables?.currentPoolModel?.Base ?: (-1).toCurrencyDecimal()
            return baseBet.formatCurrency(showCents = baseBet >= BigDecimal.TEN || baseBet.hasCents())
        }
    
    val poolTotal: String
        get() {
            val poolTotal = probables?.currentPoolModel?.Amount ?: (-1).toCurrencyDecimal()
            return poolTotal.formatCurrency(showCents = poolTotal >= BigDecimal.TEN || poolTotal.hasCents())
        }
}
