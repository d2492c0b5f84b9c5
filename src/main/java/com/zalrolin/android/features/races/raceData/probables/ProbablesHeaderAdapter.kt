/*
 * Keeps a list of ints and binds one to each holder by position; the holders themselves come from
 * subclasses.
 */
package com.zalrolin.android.features.races.raceData.probables

import androidx.recyclerview.widget.RecyclerView

/**
 * The post positions heading the probables grid's rows or columns; [submitList] replaces them all.
 */
abstract class ProbablesHeaderAdapter : RecyclerView.Adapter<ProbablesHeaderHolder<*>>() {
    private var items: List<Int> = emptyList()

    fun submitList(newItems: List<Int>) {
        items = newItems
        // Every row is rebound because no diff is computed; submitting an empty list removes all
        // headers.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProbablesHeaderHolder<*>, position: Int) {
        holder.bindView(items[position])
    }
}
