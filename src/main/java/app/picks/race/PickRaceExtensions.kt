/*
 * Builds sample pick data from getRaces and turns Pick objects into the BRIS and expert models
 * used elsewhere. racesByTrack turns each entry of getRaces into a one-entry map from track name
 * to a PickWithRaceData for each race. allPicks flattens those maps into one list, keeping source
 * order. sortExpertFirst reorders a list so that an expert pick comes before a BRIS pick for the
 * same race. toBrisPicks and toExpertPicks copy a Pick's fields into BrisPicksWithRunners and
 * ExpertPicks, taking the track and race details from their arguments.
 */
package app.picks.race

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.adw.core.models.program.PickAndComment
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
    val trackName = track.name
    val trackType = track.type
    val trackCode = track.brisCode

    // Only the entry at index 1 gets BRIS picks, so with fewer than two entries every sample pick
    // is EXPERT.
    val pickType = when (index) {
        1 -> PickType.BRIS
        else -> PickType.EXPERT
    }

    mapOf(
        trackName to races.map {
            // A new random crew name is drawn for each race, so names differ between runs, while
            // every pick is the single program number "1".
            val pickProviderIndex = Random.nextInt(crewNames.size)
            val expertName = crewNames[pickProviderIndex]
            val picks = listOf("1")
            val header = "$expertName's Picks"

            // The arguments are positional, so the crew name fills expertImageUrl and the BRIS
            // code fills track, while trackName, mtp and postTimestamp keep their defaults.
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
    // The check uses OR, so picks left at the default mtp of 0 count as the same time even when
    // their post times differ.
    val sameTime = a.mtp == b.mtp || a.postTimestamp == b.postTimestamp

    if (sameTrack && sameRace && sameTime) {
        if (a.pickType == PickType.EXPERT && b.pickType == PickType.BRIS) {
            -1
        } else if (a.pickType == PickType.BRIS && b.pickType == PickType.EXPERT) {
            1
        } else {
            // Picks of the same type compare as equal and keep their existing order.
            0
        }
    } else {
        // Picks from different races compare as equal, and because sortedWith is stable they keep
        // their order relative to each other.
        0
    }
}

fun List<PickWithRaceData>.sortExpertFirst() =
    sortedWith(expertFirstComparator)

val placeholderPicks = Pick(
    PickType.EXPERT,
    "url",
    "Picks",
    listOf("1")
)

fun Pick.toBrisPicks(
    runners: List<Runner>,
    trackName: String,
    trackType: TrackType
): BrisPicksWithRunners {
    val brisRunners = runners.toSaddleClothRunners(picks)
    val velleDorNumber = raceComment
    val brisHeader = introComment
    // Example: picks ["4","7","2","9"] become orders 1 to 4, getting the top, second and third
    // comments in turn and an empty comment for "9".
    val brisEntries = picks.mapIndexed { index, saddleCloth ->
        val bottom = when (index) {
            0 -> topPickComment
            1 -> secondPickComment
            2 -> thirdPickComment
            else -> String.empty()
        }

        // Picks are numbered from 1 in their order; the pick text goes in the pick number.
        PickAndComment(
            pickOrder = index + 1,
            pickNumber = saddleCloth,
            pickComment = bottom
        )
    }

    val velleDor = VelleDor(
        raceComment = velleDorNumber,
        introComment = brisHeader,
        picks = brisEntries
    )

    return BrisPicksWithRunners(
        brisPicks = velleDor,
        picks = brisRunners,
        trackType = trackType,
        trackName = trackName
    )
}

fun Pick.toExpertPicks(
    trackType: TrackType,
    raceNumber: Int,
    brisCode: String,
    runners: List<SaddleClothRunner>
): ExpertPicks {
    // raceNumber and brisCode come from the arguments rather than the Pick, and the given runners
    // become the picks.
    return ExpertPicks(
        picks = runners,
        header = header,
        expertName = expertName,
        trackType = trackType,
        imageUrl = expertImageUrl,
        comment = comment,
        raceNumber = raceNumber,
        brisCode = brisCode,
        videoUrl = videoUrl,
        expertPicksBio = expertPicksBio
    )
}
