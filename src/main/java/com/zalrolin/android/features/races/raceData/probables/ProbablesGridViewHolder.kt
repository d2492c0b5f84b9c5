/*
 * Holds one grid cell and writes the given string into its base_cell TextView, looking the view up
 * again on every bind.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolin.android.R

class ProbablesGridViewHolder(view : View) : RecyclerView.ViewHolder(view){
    fun bindView(value : String) {
        itemView.findViewById<TextView>(R.id.base_cell).text = value
    }
}
