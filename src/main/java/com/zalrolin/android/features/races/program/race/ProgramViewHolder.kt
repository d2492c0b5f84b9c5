/*
 * Wraps a two-label binding: ItemViewHolder is given the first label's id, and bindSubHeading
 * fills the second label from a string resource.
 */
package com.zalrolin.android.features.races.program.race

import androidx.annotation.StringRes
import app.list.ItemViewHolder
import app.ui.binding.TwoLabelBinding
import com.zalrolin.android.R

/** A row of the race page's program-view list: the view's name under its description. */
class ProgramViewHolder(private val binding: TwoLabelBinding) : ItemViewHolder(binding.root, R.id.firstText) {
    /**
     * Takes a resource id, not text, and setText resolves it against the view's context.
     */
    fun bindSubHeading(@StringRes description: Int) {
        binding.secondText.setText(description)
    }
}
