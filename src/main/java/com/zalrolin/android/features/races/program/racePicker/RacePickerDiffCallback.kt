/*
 * Tells a ListAdapter how to diff race lists: rows match by race number and count as changed only
 * when MTP, status or post time differ.
 */
package com.zalrolin.android.features.races.program.racePicker

import androidx.recyclerview.widget.DiffUtil

import com.zalrolin.android.data.models.races.RaceConditions

class RacePickerDiffCallback: DiffUtil.ItemCallback<RaceConditions>() {

    /**
     * Returning the new item as payload lets the adapter refresh just the MTP view.
     */
    override fun getChangePayload(oldRace: RaceConditions, newRace: RaceConditions): Any {
        return newRace
    }

    override fun areItemsTheSame(oldRace: RaceConditions, newRace: RaceConditions): Boolean {
        return oldRace.race == newRace.race
    }

    override fun areContentsTheSame(oldRace: RaceConditions, newRace: RaceConditions): Boolean {
        return oldRace.mtp == newRace.mtp && oldRace.raceStatus == newRace.raceStatus &&  oldRace.postTimestamp == newRace.postTimestamp
    }


}
