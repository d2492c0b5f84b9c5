/*
 * Applies setSortOrder to the four pick lists, merges the angles into the runners and writes the
 * merged angles through runnerDao.
 */
package com.zalrolin.android.data.repositories

import app.torrolia.Runner
import com.zalrolin.android.data.network.models.races.AnglesRaceNetworkModel
import com.zalrolin.android.data.network.models.races.setSortOrder

internal suspend fun saveAngles(repository: TrackRepository, anglesResponse: AnglesRaceNetworkModel, runners: List<Runner>) {
    // All four setSortOrder calls run before Runner.applyAngles reads the response.
    anglesResponse.topThreePicks.setSortOrder()
    anglesResponse.topSpeedPicks.setSortOrder()
    anglesResponse.topClassPicks.setSortOrder()
    anglesResponse.topPacePicks.setSortOrder()

    val mappedRunners = Runner.applyAngles(anglesResponse, runners)

    repository.appDatabase.runnerDao.updateAngles(mappedRunners)
}
