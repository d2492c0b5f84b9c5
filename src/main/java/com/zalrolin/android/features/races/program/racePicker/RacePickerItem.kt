/*
 * Holds one race row: bindAll sets the race number label, the MTP view and a click that passes the
 * race number to the callback, while bindMtp refreshes only the MTP view.
 */
package com.zalrolin.android.features.races.program.racePicker

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrolin.android.R
import com.zalrolin.android.components.MtpView
import com.zalrolin.android.data.models.races.RaceConditions

class RacePickerItem(private val view: View, private val callback: (Int) -> Unit): RecyclerView.ViewHolder(view) {

    fun bindAll(raceConditions: RaceConditions) {
        val raceNumber = view.findViewById<TextView>(R.id.race_number)
        raceNumber.text = view.context.getString(R.string.race_number, raceConditions.race)
        bindMtp(raceConditions)
        view.setOnClickListener { callback(raceConditions.race) }
    }

    /**
     * Used alone for payload updates, which keeps the label and click listener from the last full
     * bind.
     */
    fun bindMtp(raceConditions: RaceConditions) {
        val mtpView = view.findViewById<MtpView>(R.id.race_mtp)
        mtpView.setMtp(raceConditions)
    }
}
