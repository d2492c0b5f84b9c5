/*
 * Renders the stats portion of a race-details bottom panel: a race-type section followed by a
 * track-bias section, each headed by a title card whose info icon reports which section was tapped
 * through onSelect. Each section shows its table or a shared "no data" placeholder, depending on
 * which parts of the BetPool are null. The separator helpers at the end apply the theme's
 * separator colour to the shared offer separators.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RaceDetailStatTypes
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.offers.colSeparator
import com.zalrolin.android.ui.offers.rowSeparator
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.MoneyUtils.formatMoney
import com.zalrolin.android.utilities.formatStat

import app.ui.icons.ToolTipIcon

import app.sydalix.TrackSydaLix as BetPool

import theme.contrastingColor
import theme.separator

/**
 * Draws race-type stats before track-bias stats. A non-null BetPool is passed into parameters that
 * accept null.
 */
@Composable
fun RaceDetailsBottomPanelContent(
    stats: BetPool,
    onSelect: (statSection: RaceDetailStatTypes) -> Unit = {}
) {
    RaceTypeStatsContent(stats, onSelect)
    TrackBiasStatsContent(stats, onSelect)
}

/**
 * Shows today's track-bias table, then yesterday's. Each table needs both its track stats and its
 * bias stats to be non-null. Within one pass the placeholder appears at most once. Example: both
 * days missing gives one placeholder; today present and yesterday missing gives today's table and
 * then a placeholder; today missing and yesterday present gives a placeholder and then yesterday's
 * table.
 */
@Composable
fun TrackBiasStatsContent(
    stats: BetPool?,
    onSelect: (statSection: RaceDetailStatTypes) -> Unit = {}
) {
    val dateString = stringResource(R.string.race_details_race_type_stats_title)
    val todayTrackSydaLix = stats?.getTodayTrackStats()
    val yesterdayTrackSydaLix = stats?.getYesterdayTrackStats()
    val todayTrackBiasStats = stats?.getTodayTrackBiasStats()
    val yesterdayTrackBiasStats = stats?.getYesterdayTrackBiasStats()

    // Set once the "unavailable" placeholder has been shown, so it is not shown twice
    var isUnavailableShown = remember { false }

    // The track-bias label is the visible heading, and dateString only becomes the info icon's
    // accessibility description. Tapping the icon reports TRACK_BIAS.
    SydaLixContentTitle(
        stringResource(R.string.track_bias, String.empty()),
        dateString,
        onInfoClick = {
            onSelect(RaceDetailStatTypes.TRACK_BIAS)
        }
    )

    Spacer(modifier = Modifier.size(20.dp))

    if (todayTrackSydaLix != null && todayTrackBiasStats != null) {
        TrackBiasTable(
            todayTrackSydaLix,
            todayTrackBiasStats,
            R.string.last_updated
        )
    } else {
        StatsUnavailable()
        // Suppresses the second placeholder in the yesterday branch below, so a fully empty
        // section shows one notice and not two.
        isUnavailableShown = true
    }

    Spacer(modifier = Modifier.size(20.dp))

    if (yesterdayTrackSydaLix != null && yesterdayTrackBiasStats != null) {
        TrackBiasTable(
            yesterdayTrackSydaLix,
            yesterdayTrackBiasStats,
            R.string.race_day_updated
        )
    } else if (!isUnavailableShown) {
        StatsUnavailable()
    }

    Spacer(modifier = Modifier.size(20.dp))
}

/**
 * Builds a three-column summary from stats.getInfo() and shows it only when that info is non-null.
 * Otherwise it shows the placeholder. The header reports RACE_TYPE when its icon is tapped.
 */
@Composable
fun RaceTypeStatsContent(
    stats: BetPool?,
    onSelect: (statSection: RaceDetailStatTypes) -> Unit = {}
) {
    val info = stats?.getInfo()

    val raceDetailsRaceTypeStatsTitle = stringResource(R.string.race_details_race_type_stats_title)
    // Joins five parts with single spaces and upper-cases only the race name. For example, race
    // name "Derby", surface "Dirt", distance 6, unit "F" and condition "Fast" give "DERBY Dirt 6 F
    // Fast".
    val title = buildString {
        append(stats?.raceName?.uppercase() ?: String.empty())
        append(' ')
        append(info?.surface ?: String.empty())
        append(' ')
        append(info?.distance ?: String.empty())
        append(' ')
        append(info?.distanceUnit ?: String.empty())
        append(' ')
        append(info?.condition ?: String.empty())
    }

    // When a condition-change date exists, the heading is that date inserted into a formatted
    // line. Otherwise it falls back to the plain race-type label.
    val aboveTitle = info?.conditionChangeDate?.let { dateStr ->
        stringResource(
            R.string.condition_change_date_line,
            dateStr
        )
    } ?: stringResource(R.string.race_type)

    SydaLixContentTitle(
        aboveTitle,
        raceDetailsRaceTypeStatsTitle,
        onInfoClick = {
            onSelect(RaceDetailStatTypes.RACE_TYPE)
        }
    )

    val raceDetailsRaceTypeTitle = stringResource(R.string.race_details_race_type_title)
    val raceDetailsRaceTypeConditionIndex =
        stringResource(R.string.race_details_race_type_condition_index)
    val raceDetailsRaceTypeNumberOfEntrants =
        stringResource(R.string.race_details_race_type_number_of_entrants)
    val raceDetailsRaceTypeConditionChangeDate =
        stringResource(R.string.race_details_race_type_condition_change_date)
    val raceDetailsRaceTypePurse = stringResource(R.string.race_details_race_type_purse)
    val raceDetailsRaceTypeAmount = stringResource(R.string.race_details_race_type_amount)
    val raceDetailsRaceTypeDescription =
        stringResource(R.string.race_details_race_type_description)
    val raceDetailsRaceTypeAge = stringResource(R.string.race_details_race_type_age)
    val raceDetailsRaceTypeRestrictions =
        stringResource(R.string.race_details_race_type_restrictions)
    val raceDetailsRaceTypeGrade = stringResource(R.string.race_details_race_type_grade)

    val titleColumn = mapOf(raceDetailsRaceTypeTitle to title)
    // Each map is one table column of label-to-value pairs. The first column holds only the
    // composed title. The others hold formatted numbers, money and text, and values such as purse
    // and amount may be null. The list is built even when info is null but is passed to
    // SydaLixTable only when info is non-null.
    val statsColumns = listOf(
        titleColumn,
        mapOf(
            raceDetailsRaceTypeConditionIndex to info?.score.toString(),
            raceDetailsRaceTypeNumberOfEntrants to formatStat(info?.numberEntrants, showSign = false),
            raceDetailsRaceTypeConditionChangeDate to formatStat(info?.lastDifferent, showSign = false),
            raceDetailsRaceTypePurse to info?.purse
        ),
        mapOf(
            raceDetailsRaceTypeAmount to info?.amount?.let { formatMoney(it) },
            raceDetailsRaceTypeDescription to (info?.description ?: String.empty()),
            raceDetailsRaceTypeAge to formatStat(info?.age, showSign = false),
            raceDetailsRaceTypeRestrictions to formatStat(info?.restrictions, showSign = false),
            raceDetailsRaceTypeGrade to formatStat(info?.grade, showSign = false)
        )
    )

    // Becomes true exactly when info is non-null, so the placeholder and the table are mutually
    // exclusive.
    var statsAvailable = false

    if (info != null) {
        statsAvailable = true

        Spacer(modifier = Modifier.size(20.dp))

        SydaLixTable(statsColumns)
    }

    if (!statsAvailable) {
        StatsUnavailable()
    }

    Spacer(modifier = Modifier.size(20.dp))
}

/**
 * Displays aboveTitle in upper case inside a padded card. The title parameter is never drawn and
 * serves only as the info icon's contentDescription for accessibility. Text and icon use a colour
 * chosen to contrast with the theme background.
 */
@Composable
fun SydaLixContentTitle(
    aboveTitle: String = String.empty(),
    title: String = String.empty(),
    onInfoClick: () -> Unit = {}
) {
    Card(
        modifier = Modifier.padding(horizontal = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colors.background)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = aboveTitle.uppercase(),
                color = contrastingColor(MaterialTheme.colors.background),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.button
            )
            // Clicking the icon is the only way the onInfoClick callback fires.
            ToolTipIcon(
                modifier = Modifier
                    .clickable { onInfoClick() }
                    .semantics {
                        this.contentDescription = title
                    },
                tint = contrastingColor(MaterialTheme.colors.background)
            )
        }
    }
}

/**
 * A fixed 250dp-high notice, so an empty section keeps a steady height in the panel.
 */
@Composable
fun StatsUnavailable() {
    CdiInfoView(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
        image = RaceDetailsBottomPanelComposables.bottomPanelIcon,
        title = stringResource(R.string.no_data_available).uppercase(),
        content = RaceDetailsBottomPanelComposables.bottomPanelTitle
    )
}

/**
 * Draws a row separator in the theme's separator colour.
 */
@Composable
fun statsRowSeparator() {
    rowSeparator(MaterialTheme.colors.separator)
}

/**
 * Draws a column separator in the same theme colour as the row separator.
 */
@Composable
fun statsColSeparator() {
    colSeparator(MaterialTheme.colors.separator)
}
