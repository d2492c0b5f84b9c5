/*
 * Expert pick data for one race, filling PicksModel with a fixed profile-link label and expert
 * header resource.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.utilities.empty
import java.io.Serializable

/**
 * Every field has a default, so ExpertPicks() is an empty Thoroughbred pick with no runners.
 */
data class ExpertPicks(
    override val picks: List<SaddleClothRunner> = listOf(),
    override val header: String = String.empty(),
    override val imageUrl: String = String.empty(),
    override val trackType: TrackType = TrackType.Thoroughbred,
    val expertName: String = String.empty(),
    val comment: String = String.empty(),
    val raceNumber: Int? = null,
    val brisCode: String = String.empty(),
    val videoUrl: String? = null,
    val expertPicksBio : String? = null
) : PicksModel, Serializable {
    override val linkText: Int? =
        R.string.view_expert_picks_profile
    /**
     * A null, empty or whitespace-only videoUrl turns off both showLink and hasVideo, so the
     * profile link shows only when a video exists.
     */
    override val showLink: Boolean
        get() = !videoUrl.isNullOrBlank()
    override val hasVideo: Boolean
        get() = !videoUrl.isNullOrBlank()
    override val defaultHeader: Int? =
        R.string.picks_header_expert
}
