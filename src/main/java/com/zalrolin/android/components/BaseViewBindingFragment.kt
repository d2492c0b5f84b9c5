/*
 * Keeps a view binding that exists only from onCreateView to onDestroyView. It shows the host's
 * toolbar when the view is created. On each resume it reports a screen view, but only when a
 * subclass supplies a screen name.
 */
package com.zalrolin.android.components

import app.analytics.EventManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zalrolin.android.features.ToolbarContainer

abstract class BaseViewBindingFragment<T : ViewBinding>(
) : Fragment() {

    /**
     * Must be assigned before onResume whenever screenName is non-null, or reading this lateinit
     * throws.
     */
    lateinit var eventManager: EventManager

    protected open val screenName: String? = null
    private var viewBinding: T? = null

    fun disableScrollableToolbar() {
        (activity as? ToolbarContainer)?.setToolbarScrollFlags(0)
    }

    /**
     * Throws outside the onCreateView to onDestroyView window, so code that runs after the view is
     * gone must not read it.
     */
    val views: T get() = viewBinding ?: throw IllegalAccessException(
        "Cannot access view binding. view has not been created yet, or has already been destroyed"
    )

    protected abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? ToolbarContainer)?.showToolbar()
        viewBinding = inflate(inflater, container)
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // lives on.
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        screenName?.let { eventManager.trackScreen(it, this::class) }
    }
}
