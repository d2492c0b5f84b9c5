package com.zalrolin.android

import android.content.Context
import android.content.Intent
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
import testing.idleMainLooperUntil

/** The app's start: the splash screen initializes the app through its view model and hands over to the drawer. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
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
        val splash = controller.get()

        controller.setup()
        idleMainLooperUntil { splash.isFinishing }

        val drawer = shadowOf(splash).nextStartedActivity
        assertEquals(ZalrolinDrawerActivity::class.java.name, drawer.component?.className)
        assertEquals(link, drawer.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            drawer.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
