/*
 * Fills three caller-owned Ref holders with a dam-sire's offspring stats, summary items and
 * starts. It launches one coroutine per result in the given scope, and each reads the id from the
 * shared damSireId holder.
 */
package com.zalrolin.android.features.races.dalteria

import app.torrolia.Runner
import app.galrenor.StartData
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.Race
import dalteria.OffspringSummaryData
import dalteria.StatRowData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Loads offspring stats, summary items and starts concurrently; returns the last launched job
internal fun DalteriaViewModel.fetchDamSireDetails(
    scope: CoroutineScope,
    offspringStats: Ref.ObjectRef<List<StatRowData>>,
    damSireId: Ref.ObjectRef<Long>,
    race: Race,
    runner: Runner,
    type: DalteriaType,
    summaryData: Ref.ObjectRef<List<OffspringSummaryData>>,
    starts: Ref.ObjectRef<List<StartData>>
): Job {
    // damSireId.element must be set before these coroutines run; each `!!` throws a
    // NullPointerException when it is null.
    scope.launch {
        offspringStats.element =
            getOffspringStats(damSireId.element!!, race, runner, type)
    }

    scope.launch {
        summaryData.element = getSummaryItems(damSireId.element!!, type)
    }

    // Joining this job waits only for the starts; the other two coroutines may still be pending.
    return scope.launch {
        starts.element = getStarts(
            damSireId.element!!,
            runner.programNumber,
            race,
            type
        )
    }
}
