/*
 * Starts SplashScreenActivity under Robolectric with a link intent, waits on the main looper until
 * the splash finishes, and inspects the intent it started. A second test checks that the manifest
 * routes a shared-bet link to the splash. It then checks that the drawer's navigation graph sends
 * that link to the invite destination with its id.
 */
package com.zalrolin.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.features.ZalrolinDrawerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInBackend
import testing.graphNavController
import testing.idleMainLooperUntil

/** The app's start: the splash screen initializes the app through its view model and hands over to the drawer, with a link tapped outside the app. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    /**
     * Created for each test so the app's calls reach this backend; tearDown closes it.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun offlineTheInitializedAppOpensTheDrawerOnTheLinkInANewTask() {
        val link = "https://www.wagering.example/bet/registration?offerCode=RACE"
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java,
            SplashScreenActivity.createIntentWithUrl(context, link))
        // get() returns the activity before any lifecycle step runs, so the test can poll
        // isFinishing on it.
        val splash = controller.get()

        // setup() runs create, start and resume. The splash's remaining work continues on the main
        // looper.
        controller.setup()
        // Idles the main looper until the splash finishes itself, which here follows its start of
        // the drawer.
        idleMainLooperUntil { splash.isFinishing }

        // The first intent the splash started.
        val drawer = shadowOf(splash).nextStartedActivity
        assertEquals(ZalrolinDrawerActivity::class.java.name, drawer.component?.className)
        assertEquals(link, drawer.dataString)
        // Masks out every other flag, so the test requires both NEW_TASK and CLEAR_TASK, which
        // makes the drawer replace the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            drawer.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The link tapped on the phone, once the manifest hands it to the splash screen. */
    private fun tapped(link: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).also {
        // Fails unless the manifest resolves a browsable VIEW of this link to the splash screen.
        assertEquals(SplashScreenActivity::class.java.name, context.packageManager.resolveActivity(it, 0)?.activityInfo?.name)
    }

    @Test
    fun aBetSharesLinkOpensItsInvite() {
        val id = "5f0c8a52-2d61-4c4e-9a57-1d3e2b7c9a01"
        // the drawer's graph, which hands the launch's link to the destination declaring it
        val nav = graphNavController(context, R.id.nav_home).apply { navigate(tapped("https://www.wagering.example/bet-share/join/$id").data!!) }
        // Navigating by URI matches the bet-share link's pattern and lands on the invite
        // destination.
        assertEquals(R.id.melvoTecInviteFragment, nav.currentDestination?.id)
        // The link's last path segment arrives as the melvoTecId argument.
        assertEquals(id, nav.currentBackStackEntry?.arguments?.getString("melvoTecId"))
    }
}
