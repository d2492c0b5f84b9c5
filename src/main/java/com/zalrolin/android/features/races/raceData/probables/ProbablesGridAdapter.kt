/*
 * Shows a flat list of strings in a RecyclerView, one cell per string, with each cell inflated
 * from row_randomized_probables_cell and filled by ProbablesGridViewHolder. submitList replaces
 * the whole list, and a null list counts as zero items.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ProbablesGridAdapter(private var items : List<String>? = null) : RecyclerView.Adapter<ProbablesGridViewHolder>() {
    private fun getItem(position : Int) : String? {
        // A position equal to or past the size throws. So does any position while items is null,
        // since the size then reads as 0.
        if((items?.size ?: 0) <= position) {
            throw Exception("Invalid Position asked for!")
        }

        return items?.get(position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun submitList(newItems : List<String>?) {
        items = newItems
        // The whole list is swapped without a diff, so every visible cell rebinds.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProbablesGridViewHolder, position: Int) {
        getItem(position)?.let{holder.bindView(it)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProbablesGridViewHolder {
        return ProbablesGridViewHolder(LayoutInflater.from(parent.context).inflate(com.zalrolin.android.R.layout.row_randomized_probables_cell, parent, false))
    }
}
