/*
 * Builds race rows from item_race_picker and binds them, using payloads from
 * RacePickerDiffCallback to choose between a full rebind and an MTP-only refresh.
 */
package com.zalrolin.android.features.races.program.racePicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.RaceConditions

class RacePickerListAdapter(private val raceSelectedCallback: (Int) -> Unit): ListAdapter<RaceConditions, RacePickerItem>(RacePickerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RacePickerItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_race_picker, parent, false)
        return RacePickerItem(view, raceSelectedCallback)
    }

    override fun onBindViewHolder(holder: RacePickerItem, position: Int) {
        // Sends the plain bind through the payload overload with an empty list, which forces a
        // full bind.
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun onBindViewHolder(holder: RacePickerItem, position: Int, payloads: MutableList<Any>) {
        val raceConditions = getItem(position)
        if(payloads.size < 1) {
            holder.bindAll(raceConditions)
        }

        // A RaceConditions payload only refreshes the MTP view
        payloads.forEach { payload ->
            (payload as? RaceConditions)?.let {
                // Binds the adapter's current item rather than the payload; a payload of any other
                // type falls back to a full bind.
                holder.bindMtp(raceConditions)
            } ?: holder.bindAll(raceConditions)
        }
    }
}
