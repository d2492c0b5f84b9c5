/*
 * Contract for pick models such as ExpertPicks: implementers must give runners, track type,
 * default header, link label and showLink, while image, header text and video fall back to empty,
 * null or false.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.utilities.empty
import java.io.Serializable

interface PicksModel : Serializable {
    val picks: List<SaddleClothRunner>
    val trackType: TrackType
    val imageUrl: String
        get() = String.empty()
    val imageResourceID: Int?
        get() = null
    val header: String
        get() = String.empty()
    val defaultHeader: Int?
    val linkText: Int?
    val showLink: Boolean
    val hasVideo: Boolean
        get() = false
}
