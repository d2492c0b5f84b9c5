/*
 * Shows one probables column header by passing its post position, as the program number, with the
 * screen's track type and the summary title and container views to SaddleClothFormatter.
 */
package com.zalrolin.android.features.races.raceData.probables

import app.ui.binding.NestedContentBinding
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.races.SaddleClothFormatter

class ColumnHeaderViewHolder(
    binding: NestedContentBinding,
    private val trackType: TrackType,
) : ProbablesHeaderHolder<NestedContentBinding>(binding) {

    override fun bindView(postPosition: Int) {
        SaddleClothFormatter.format(
            programNumber = postPosition,
            trackType = trackType,
            view = views.summary.titleText,
            saddleContainer = views.summary.container,
        )
    }

}
