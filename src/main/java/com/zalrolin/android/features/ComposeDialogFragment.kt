/*
 * Base dialog fragment whose whole UI is a Compose tree supplied by subclasses through
 * ScreenContent. onCreateDialog provides an untitled AppCompatDialog, and onCreateView fills it
 * with a ComposeView that renders ScreenContent. The composition is disposed when the view tree's
 * lifecycle owner is destroyed, not when the view is detached.
 */
package com.zalrolin.android.features

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

@Suppress("EXPOSED_PARAMETER_TYPE")
abstract class ComposeDialogFragment : AppCompatDialogFragment() {

    @Composable
    abstract fun ScreenContent()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Theme_NoTitleBar removes the window title, so the Compose content fills the dialog.
        return AppCompatDialog(requireContext(), android.R.style.Theme_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView()

    private fun createComposeView(): ComposeView {
        // requireContext throws if the fragment is not attached, so this runs only during view
        // creation.
        val view = ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Stores the composable; ScreenContent runs when the view is composed, not at this
            // call.
            setContent {
                ScreenContent()
            }
        }
        return view
    }
}
