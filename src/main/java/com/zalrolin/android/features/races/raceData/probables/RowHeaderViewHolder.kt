/*
 * Renders a row header as a saddle cloth by passing the post position, the track type, the summary
 * group's titleText and the root view to SaddleClothFormatter.format.
 */
package com.zalrolin.android.features.races.raceData.probables

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.races.SaddleClothFormatter
import app.ui.binding.EmptyLayoutBinding

class RowHeaderViewHolder(
    binding: EmptyLayoutBinding,
    private val trackType: TrackType
) : ProbablesHeaderHolder<EmptyLayoutBinding>(binding) {
    override fun bindView(postPosition: Int) {
        SaddleClothFormatter.format(postPosition, trackType, saddleClothBinding.titleText, views.root)
    }
}
