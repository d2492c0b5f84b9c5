/*
 * Shows a fixed list of string pairs, inflating one about_angles_item row per pair and passing the
 * pair to the holder's bind.
 */
package com.zalrolin.android.features.races.program.race

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrolin.android.R

/** The about-angles sheet's list: one heading and its description a row. */
class AboutAnglesRecyclerViewAdapter(private val items: List<Pair<String, String>>) : RecyclerView.Adapter<AboutAnglesViewHolder>() {
    /**
     * Inflates without attaching, because the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AboutAnglesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.about_angles_item, parent, false))

    /**
     * The position is always within items, since getItemCount reports items.size.
     */
    override fun onBindViewHolder(holder: AboutAnglesViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
