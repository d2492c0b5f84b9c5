/*
 * Holds one expert's picks for a race: the pick type, image URL, header and list of picks must be
 * given, while the name, video URL, bio and the various comments default to an empty string.
 */
package app.picks.race

import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.utilities.empty

data class Pick(
    val pickType: PickType,
    val expertImageUrl: String,
    val header: String,
    val picks: List<String>,
    val expertName: String = String.empty(),
    val comment: String = String.empty(),
    val videoUrl: String = String.empty(),
    val expertPicksBio: String = String.empty(),
    val raceComment: String = String.empty(),
    val introComment: String = String.empty(),
    val topPickComment: String = String.empty(),
    val secondPickComment: String = String.empty(),
    val thirdPickComment: String = String.empty()
)
