/*
 * Base fragment whose whole view is a ComposeView that renders the subclass's ScreenContent. On
 * view creation it hides the host activity's toolbar and clears its scroll flags. On each resume
 * it asks a ZalrolinActivity host to check its races poller and, when screenName is set, reports
 * the screen to eventManager.
 */
package com.zalrolin.android.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.analytics.EventManager
import com.zalrolin.android.features.ToolbarContainer
import com.zalrolin.android.features.toolbarContainer
import com.zalrolin.android.features.ZalrolinActivity

abstract class ComposeFragment: Fragment() {

    /**
     * Must be assigned before onResume whenever screenName is non-null, or the lateinit access
     * throws.
     */
    lateinit var eventManager: EventManager

    protected open val screenName: String? = null

    @Composable
    abstract fun ScreenContent()

    private fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ScreenContent()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.let {
            it.toolbarContainer?.hideToolbar()
        }
        return createComposeView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? ZalrolinActivity<*>)?.checkTodaysRacesPoller()
        screenName?.also {
            eventManager.trackScreen(it, this::class)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarContainer)?.setToolbarScrollFlags(0)
    }

}
