/*
 * Holds one row of the angles list. The heading and body TextViews are looked up once at
 * construction, so bind only assigns the title and text from the pair.
 */
package com.zalrolin.android.features.races.program.race

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolin.android.R

class AboutAnglesViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val heading: TextView = view.findViewById(R.id.about_angles_description_heading)
    private val description: TextView = view.findViewById(R.id.about_angles_description_body)

    fun bind(item: Pair<String, String>) {
        val (title, text) = item
        heading.text = title
        description.text = text
    }
}
