/*
 * Lists ProgramSection values using the two_label_item layout. Each row is a ProgramViewHolder
 * built from a TwoLabelBinding and shows the section's description as its subheading, while the
 * item text is the enum constant's name.
 */
package com.zalrolin.android.features.races.program.race

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListAdapter
import app.list.ItemViewHolder
import app.ui.binding.TwoLabelBinding
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ProgramSection

class ProgramViewListAdapter(
    programViewsList: List<ProgramSection>
) : ItemListAdapter(
    items = programViewsList,
    itemLayout = R.layout.two_label_item,
    textViewId = R.id.two_label_item_container
) {
    override fun onCreateItemHolder(view: View, viewType: Int, recyclerView: RecyclerView?): ProgramViewHolder {
        // The view is cast to ViewGroup and used only as the layout parent, with attachToRoot
        // false.
        val binding = TwoLabelBinding.inflate(LayoutInflater.from(view.context), view as ViewGroup, false)
        return ProgramViewHolder(binding)
    }

    /**
     * Both casts are unchecked, so a holder or item of any other type throws ClassCastException.
     */
    override fun onBindItemHolder(holder: ItemViewHolder, item: Any?) {
        (holder as ProgramViewHolder).bindSubHeading((item as ProgramSection).description)
    }

    override fun getItemText(item: Any): String = (item as ProgramSection).name
}
