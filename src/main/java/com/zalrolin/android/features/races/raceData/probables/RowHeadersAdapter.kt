/*
 * Creates a RowHeaderViewHolder for each row header. It inflates EmptyLayoutBinding into the
 * parent without attaching it and passes along the track type given at construction, so every row
 * formats with the same type.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrolin.android.data.enums.TrackType
import app.ui.binding.EmptyLayoutBinding

class RowHeadersAdapter(private val trackType: TrackType) : ProbablesHeaderAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHeaderViewHolder {
        return RowHeaderViewHolder(EmptyLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false), trackType)
    }
}
