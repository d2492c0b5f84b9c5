package app.picks.race

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.adw.core.models.program.VelleDorEntry
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.data.models.races.getRaces
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.utilities.empty
import app.torrolia.Runner
import app.torrolia.toSaddleClothRunners
import kotlin.random.Random

private val crewNames = listOf(
    "Capt. James T. Kirk",
    "Cmdr. Spock",
    "Cmdr. Montgomery Scott",
    "Dr. Leonard McCoy",
    "Lt. Niota Uhura",
    "Lt. Hikaru Sulu",
    "Ens. Pavel Chekov"
)

// Sample picks for every sample race, grouped by track; the second track gets BRIS picks
private val racesByTrack = getRaces().mapIndexed { index, race ->

    val track = race.track
    val races = race.races
    val trackName = track.trackName
    val trackType = track.trackType
    val trackCode = track.code

    // Only the track at index 1 gets BRIS picks; every other track gets expert picks.
    val pickType = when (index) {
        1 -> PickType.BRIS
        else -> PickType.EXPERT
    }

    mapOf(
        trackName to races.map {
            // A fresh random crew name is drawn per race, so names change between runs.
            val pickProviderIndex = Random.nextInt(crewNames.size)
            val expertName = crewNames[pickProviderIndex]
            // Every sample race picks runner 1 only.
            val picks = listOf("1")
            val header = "$expertName's Picks"

            // The expert name is passed in the image URL slot, and the track code fills the track
            // field.
            PickWithRaceData(
                pickType,
                expertName,
                header,
                picks,
                it.raceNumber,
                trackType,
                trackCode
            )
        }
    )
}

/**
 * Flattens the per-track maps into one list in track order.
 */
val allPicks = buildList {
    racesByTrack.forEach { races ->
        races.values.forEach {
            addAll(it)
        }
    }
}

// Puts an expert pick ahead of a BRIS pick for the same race
private val expertFirstComparator = Comparator<PickWithRaceData> { a, b ->
    val sameTrack = a.trackName == b.trackName
    val sameRace = a.raceNumber == b.raceNumber
    // Either a matching minutes to post or a matching post timestamp counts as the same time.
    val sameTime = a.mtp == b.mtp || a.postTimestamp == b.postTimestamp

    // Pairs that differ here compare as equal, so the stable sort keeps their existing order.
    if (sameTrack && sameRace && sameTime) {
        if (a.pickType == PickType.EXPERT && b.pickType == PickType.BRIS) {
            -1
        } else {
            // Returns -1 only for expert before BRIS; the reverse pair gets 0, not 1, so the BRIS
            // pick is never moved behind.
            0
        }
    } else {
        0
    }
}

fun List<PickWithRaceData>.sortExpertFirst() =
    sortedWith(expertFirstComparator)

val placeholderPicks = ExpertPickSource(
    PickType.EXPERT,
    "url",
    "Picks",
    listOf("1")
)

fun ExpertPickSource.toBrisPicks(
    runners: List<Runner>,
    trackName: String,
    trackType: TrackType
): BrisPicksWithRunners {
    val brisRunners = runners.toSaddleClothRunners(picks)
    val velleDorNumber = velleDorNumber
    val brisHeader = brisHeader
    // Only the first three picks get bottom text; any further ones get an empty string.
    val brisEntries = picks.mapIndexed { index, saddleCloth ->
        val bottom = when (index) {
            0 -> brisFirst
            1 -> brisSecond
            2 -> brisThird
            else -> String.empty()
        }

        // Top program number is always 0; the pick text goes in the bottom program number.
        VelleDorEntry(
            topProgramNumber = 0,
            bottomProgramNumber = saddleCloth,
            bottom = bottom
        )
    }

    val velleDor = VelleDor(
        headerTemplateCd = velleDorNumber,
        headerExternalData = brisHeader,
        entries = brisEntries
    )

    return BrisPicksWithRunners(
        velleDor = velleDor,
        runners = brisRunners,
        trackType = trackType,
        trackName = trackName
    )
}

fun ExpertPickSource.toExpertPicks(
    trackType: TrackType,
    raceNumber: Int,
    brisCode: String,
    runners: List<SaddleClothRunner>
): ExpertPicks {
    return ExpertPicks(
        saddleClothRunners = runners,
        expertPickHeader = description,
        expertName = expert,
        trackType = trackType,
        pickType = adw,
        firstPickText = first,
        race = raceNumber,
        trackCode = brisCode,
        secondPickText = second,
        thirdPickText = third
    )
}
