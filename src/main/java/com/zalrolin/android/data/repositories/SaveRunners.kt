package com.zalrolin.android.data.repositories

import app.torrolia.Runner

/**
 * Upserts first, then deletes by this race key and the list of ids just saved.
 */
internal suspend fun saveRunners(repository: TrackRepository, runners: List<Runner>, raceKey: String) {
    repository.appDatabase.runnerDao.upsertAll(runners)
    val ids = runners.map { it.runnerId }

    repository.appDatabase.runnerDao.deleteRunnersByIds(raceKey, ids)
}
