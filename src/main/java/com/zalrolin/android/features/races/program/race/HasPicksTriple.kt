/*
 * Bundles the race, the runner list held in the runners list state and the race conditions into
 * one Triple, passing the race and conditions through unchanged.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.features.races.program.race.state.RunnersListState
import app.torrolia.Runner

class HasPicksTriple {
    suspend operator fun invoke(race: Race, state: RunnersListState, conditions: RaceConditions): Triple<Race, List<Runner>, RaceConditions> {
        return Triple(race, state.runners, conditions)
    }
}
