/*
 * Renders a runner's pedigree and statistics as one scrollable list built from a DamSireDetails
 * record. The composable only hosts a LazyColumn, and the LazyListScope extension appends rows in
 * a fixed order: a details header, optional runner and offspring summary tables, then one titled
 * section per offspring stat category, or a single error row when there are none.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.ListHeader
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import dalteria.DamSireDetails

@Composable
fun SireDamStatsContentList(
    stats: DamSireDetails,
    runnerName: String,
    selectedTab: RunnerStatsTabs
) {
    LazyColumn(Modifier.fillMaxWidth()) {
        addStatsItems(stats, selectedTab, runnerName)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.addStatsItems(
    stats: DamSireDetails,
    tabs: RunnerStatsTabs,
    runnerName: String)
{
    // The details header is always the first row, whatever the record holds.
    item {
        RunnerDetails(
            name = runnerName,
            pedigreeName = stats.horseName,
            sireName = stats.sireName,
            damName = stats.damName,
            horseName = stats.horseName,
            horseSire = stats.sireName,
            horseDam = stats.damName,
            foaling = stats.foaling,
            breeder = stats.breeder,
            color = stats.color,
            sex = stats.sexDescription,
            damsSire = stats.damSireName,
            runnerStatsTab = tabs
        )
    }

    // An empty list drops the table entirely rather than showing an empty one.
    if (stats.runnerStats.isNotEmpty()) {
        item {
            RunnerStatsTable(starts = stats.runnerStats)
        }
    }

    if (stats.offspringSummary.isNotEmpty()) {
        item {
            OffspringSummaryTable(summaryItems = stats.offspringSummary)
        }
    }

    if (stats.offspringStats.isNotEmpty()) {
        val data = stats.offspringStats
        val count = data.size
        // Rows are built by index into the captured list, so each category yields one header plus
        // section.
        items(
            count = count,
            contentType = { _ ->
                null
            }
        ) { index ->
            val stat = data[index]
            ListHeader(headerText = stat.category.uppercase())
            // Missing wins, places and shows fall back to 0, and missing earnings to "$0", so a
            // partial record still renders.
            StatsSection(stat.starts, stat.winPercent, stat.roi,
                stat.wins ?: 0,
                stat.places ?: 0,
                stat.shows ?: 0,
                stat.earnings ?: "$0")
        }
    } else {
        // Shown only when there are no offspring stat categories to list.
        item {
            OffspringStatsErrorInfo()
        }
    }
}

@Composable
private fun OffspringStatsErrorInfo() {
    CdiInfoView(
        icon = {},
        text = stringResource(R.string.offspring_stats_error).uppercase()
    )
}
