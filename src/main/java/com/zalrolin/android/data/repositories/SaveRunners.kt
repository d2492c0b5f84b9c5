package com.zalrolin.android.data.repositories

import app.torrolia.Runner

/**
 * Upserts first, then deletes the race's runners whose post positions are not among those just saved.
 */
internal suspend fun saveRunners(repository: TrackRepository, runners: List<Runner>, raceKey: String) {
    repository.appDatabase.runnerDao.suspendingUpsert(runners)
    val ids = runners.map { it.postPosition.toLong() }

    repository.appDatabase.runnerDao.deleteRunnersByIds(raceKey, ids)
}
