package com.zalrolin.android.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.zalrolin.android.features.ToolbarContainer

/**
 * A view-binding fragment whose view is inflated from one layout and then bound.
 */
abstract class BaseInjectFragment<T : ViewBinding>(
    @LayoutRes private val layoutResId: Int
) : BaseViewBindingFragment<T>() {

    protected abstract fun bindContentView(view: View): T

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): T =
        bindContentView(inflater.inflate(layoutResId, container, false))

    fun setToolbarTitle(title: String) {
        (activity as? ToolbarContainer)?.setTitle(title)
    }
}
