/*
 * Base for header row holders built on a ViewBinding. It also binds SummaryGroupBinding onto the
 * same root view, so subclasses can use its titleText when drawing a post position.
 */
package com.zalrolin.android.features.races.raceData.probables

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SummaryGroupBinding
import androidx.viewbinding.ViewBinding

abstract class ProbablesHeaderHolder<T : ViewBinding>(protected val views: T) : RecyclerView.ViewHolder(views.root) {
    protected val saddleClothBinding: SummaryGroupBinding = SummaryGroupBinding.bind(views.root)
    abstract fun bindView(postPosition: Int)
}
