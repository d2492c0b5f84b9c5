/*
 * Converts one stored PickEntity into either a BRIS picks model or an expert picks model,
 * combining the entity's fields with race data the caller supplies. For BRIS picks, pick n gets
 * number n and the nth comment. With five picks, picks 4 and 5 get empty comments, because
 * getOrElse falls back once the index passes the third comment.
 */
package picks

import app.picks.race.PickEntity
import app.torrolia.Runner
import app.torrolia.toSaddleClothRunners
import com.zalrolin.adw.core.models.program.PickAndComment
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.races.SaddleClothRunner

/**
 * The stored BRIS picks of a race with the race's runners; the picks keep their order, and the
 * first three carry their comments.
 */
fun PickEntity.toBrisPicksWithRunners(runners: List<Runner>, trackName: String, trackType: TrackType) =
    BrisPicksWithRunners(
        VelleDor(raceComment, introComment, picks.mapIndexed { index, pick ->
            PickAndComment(index + 1, pick, listOf(topPickComment, secondPickComment, thirdPickComment).getOrElse(index) { "" })
        }),
        runners.toSaddleClothRunners(picks),
        trackType,
        trackName
    )

/**
 * Arguments are positional, so their order must match the ExpertPicks constructor's.
 */
fun PickEntity.toExpertPicks(trackType: TrackType, raceNumber: Int, brisCode: String, runners: List<SaddleClothRunner>) =
    ExpertPicks(runners, header, expertImageUrl, trackType, expertName, comment, raceNumber, brisCode, videoUrl, expertPicksBio)
