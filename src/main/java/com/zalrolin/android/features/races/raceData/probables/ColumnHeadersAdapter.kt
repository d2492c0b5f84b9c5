/*
 * Builds the column header holders for the probables grid; each inflates its own
 * NestedContentBinding and gets the single track type given to this adapter.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.NestedContentBinding
import com.zalrolin.android.data.enums.TrackType

class ColumnHeadersAdapter(
    private val trackType: TrackType,
) : ProbablesHeaderAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColumnHeaderViewHolder {
        // The RecyclerView attaches the holder's view itself, so attaching it here as well would
        // give the view a parent too early.
        val binding = NestedContentBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false,
        )
        return ColumnHeaderViewHolder(
            binding = binding,
            trackType = trackType,
        )
    }

}
