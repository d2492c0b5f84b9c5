/*
 * Reads favorites work progress and a JWT expiry flag from lists of WorkInfo; only the first
 * running entry is checked for progress.
 */
package com.zalrolin.android.utilities

import androidx.work.WorkInfo
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import java.util.UUID

fun List<WorkInfo>.isFavoriteItemLoading(type: FavoriteItemType): Boolean {
    // Trainers and jockeys share one progress key.
    val progressType = when (type) {
        FavoriteItemType.RUNNER -> "favoriteRunnerProgress"
        FavoriteItemType.TRAINER, FavoriteItemType.JOCKEY -> "favoritePersonProgress"
    }

    return firstOrNull { it.state == WorkInfo.State.RUNNING }?.let {
        // A missing key reads as 0, so running work with no progress yet counts as loading, while
        // 100 means done.
        it.progress.getInt(progressType, 0) < 100
    } ?: false
}

fun List<WorkInfo>.isFavoriteLoading(): Boolean =
    firstOrNull { it.state == WorkInfo.State.RUNNING }?.let {
        it.isProgressIncomplete("favoriteRunnerProgress") ||
                it.isProgressIncomplete("favoritePersonProgress")
    } ?: false

private fun WorkInfo.isProgressIncomplete(progressType: String) =
    progress.getInt(progressType, 0) < 100

/**
 * Returns false when no work has this id or when its output lacks the flag.
 */
fun List<WorkInfo>.hasJwtExpired(workerId: UUID): Boolean =
    find { it.id == workerId }
        ?.outputData
        ?.getBoolean(
            "isJwtExpired",
            false
        ) ?: false
