package com.zalrolin.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The app's start: the splash screen initializes the app through its view model and hands over to the drawer, with a link tapped outside the app. */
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

    /** Runs [check] on the drawer as the splash screen opens it for [link] tapped on the phone, once the manifest hands the link to the splash screen. */
    private fun openLink(link: String, check: (ZalrolinDrawerActivity) -> Unit) {
        val tapped = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SplashScreenActivity::class.java.name, context.packageManager.resolveActivity(tapped, 0)?.activityInfo?.name)
        Robolectric.buildActivity(ZalrolinDrawerActivity::class.java, Intent(context, ZalrolinDrawerActivity::class.java)
            .setData(tapped.data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)).use { check(it.create().start().get()) }
    }

    /** Runs [check] on the sign-in screen's navigation as the drawer opens it for [link], with SSO sign-in and registration on as the stand-in backend serves them. */
    private fun signInFor(link: String, check: (NavController) -> Unit) = openLink(link) {
        FeatureToggles.SSO_LOGIN.enabled = true
        FeatureToggles.REGISTRATION.enabled = true
        val login = shadowOf(it).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).use { c -> check(c.create().start().get().findNavController(R.id.nav_host_fragment)) }
    }

    @Test
    fun aMailedResetLinkOpensTheResetFormForItsUserAndCode() = signInFor("https://www.wagering.example/bet/password/reset?usrnm=demo&urid=R-1") {
        assertEquals(R.id.fragment_login, it.currentDestination?.id)
        assertEquals("demo" to "R-1", it.currentBackStackEntry?.arguments?.let { a -> a.getString("userName") to a.getString("userToken") })
    }

    @Test
    fun aRegistrationLinkOpensRegistrationWithItsOfferCode() = signInFor("https://www.wagering.example/bet/registration?offerCode=RACE50") {
        assertEquals(R.id.registrationFragment, it.currentDestination?.id)
        assertEquals("RACE50", it.currentBackStackEntry?.arguments?.getString("offerCode"))
    }

    @Test
    fun aBetSharesLinkOpensItsInvite() {
        val id = "5f0c8a52-2d61-4c4e-9a57-1d3e2b7c9a01"
        openLink("https://www.wagering.example/bet-share/join/$id") {
            val nav = it.findNavController(R.id.top_level_nav_host_fragment)
            assertEquals(R.id.melvoTecInviteFragment, nav.currentDestination?.id)
            assertEquals(id, nav.currentBackStackEntry?.arguments?.getString("melvoTecId"))
        }
    }
}
