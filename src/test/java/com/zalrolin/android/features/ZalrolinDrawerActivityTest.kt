/*
 * Starts ZalrolinDrawerActivity under Robolectric with a StandInBackend running and finds its
 * NavigationView by walking the window's view tree. It then fires each help entry's menu action.
 * Each entry must start an ACTION_VIEW intent with an https address, so the page opens in another
 * app.
 */
package com.zalrolin.android.features

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.navigation.NavigationView
import com.zalrolin.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInBackend

/** The drawer's help entries, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ZalrolinDrawerActivityTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() = backend.close()

    @Test
    fun helpCenterAndHelpLineOpenTheirWebPagesInAnotherApp() {
        val activity = Robolectric.buildActivity(ZalrolinDrawerActivity::class.java).setup().get()
        // Depth-first: returns the view if it is a NavigationView, otherwise the first match among
        // a ViewGroup's children, or null.
        fun drawer(view: View): NavigationView? = view as? NavigationView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { drawer(it) }
        val menu = drawer(activity.window.decorView)!!.menu
        listOf(R.id.nav_help_center, R.id.nav_help_line).forEach { entry ->
            menu.performIdentifierAction(entry, 0)
            // nextStartedActivity removes the intent from Robolectric's queue, so each entry is
            // checked against its own intent.
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertEquals("https", page.data?.scheme)
        }
    }
}
