/*
 * Drives a deposit through a funding method's own web page. openMethod builds a HiltTestActivity,
 * attaches a NavHostFragment and starts the funding graph at the method screen, passing a deposit
 * action and the method as arguments. page then waits for the web screen that the method screen
 * opened and reads the URL its WebView last loaded. The tests answer as that page would, by
 * calling the web view model's bridge. openMethod sets host, which page and the tests read
 * afterwards, so openMethod must run first in every test.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.sso.webview.WebLoginFragment
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.features.funding.paynearme.PayNearMeFragment
import com.zalrolin.android.features.funding.paypal.PayPalFragment
import com.zalrolin.android.features.funding.paypal.PayPalViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import androidx.lifecycle.ViewModelProvider
import testing.SignedInUser
import testing.appObject
import testing.HiltTestActivity
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/**
 * Deposits through a method's own page: the method screen gets the page from the backend and opens
 * it in its web screen (PayPal, PayNearMe), whose bridge answers as the page would.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalFundingTest {
    /**
     * JUnit makes one instance per test, so each test gets its own backend, which tearDown closes.
     */
    private val backend = StandInBackend()
    private val funding = appObject<FundingRepository>()
    private lateinit var host: NavHostFragment

    /**
     * Runs before any test body, so every funding method's toggle is on and the activity is
     * registered before openMethod builds it.
     */
    init {
        SignedInUser()
        FundingMethods.entries.forEach { it.featureToggle.enabled = true }
        HiltTestActivity.register()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /** The funding graph from the method screen for [method], as the list opens it. */
    private fun openMethod(method: FundingMethods): FundingMethodFragment {
        val controller = Robolectric.buildActivity(HiltTestActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.Theme_ZalroLin_NoActionBar)
        // The theme is set before setup, so it is already in place when the activity creates its
        // views.
        controller.setup()
        host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController can be read on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        // The start destination is moved to the method screen, so the method list is skipped. The
        // bundle becomes that screen's arguments, with the method passed by its enum name.
        nav.setGraph(nav.navInflater.inflate(R.navigation.funding_navigation).apply { setStartDestination(R.id.fundingMethodFragment) },
            bundleOf("fundingAction" to "DEPOSIT", "fundingMethod" to method.name))
        // Idles until the method screen is the primary fragment and has a view, because callers
        // read its views as soon as this returns.
        idleMainLooperUntil { (host.childFragmentManager.primaryNavigationFragment as? FundingMethodFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as FundingMethodFragment
    }

    /** The page the web screen [T] loaded. */
    private inline fun <reified T : WebLoginFragment> page(): String {
        var url: String? = null
        idleMainLooperUntil {
            // Stays null while the primary fragment is not a T or nothing has loaded yet, so the
            // loop keeps idling through the navigation.
            url = (host.childFragmentManager.primaryNavigationFragment as? T)?.let { shadowOf(it.views.webView).lastLoadedUrl }
            url != null
        }
        // The loop ends only once url is non-null, so this assertion cannot fail here.
        return url!!
    }

    @Test
    fun aPayPalDepositCompletedOnItsPageRaisesTheBalance() {
        val screen = openMethod(FundingMethods.PAYPAL)
        // Waits for the progress bar to be GONE, so the amount is entered only after the screen
        // has finished loading.
        idleMainLooperUntil { screen.views.pbMain.visibility == android.view.View.GONE }
        screen.views.fundingInput.setAmount(BigDecimal("60.00"))
        // With 60.00 entered, the action click leads to the web screen whose URL page() waits for.
        screen.views.lbAction.performClick()
        val page = page<PayPalFragment>()

        // The page hands back its token on completion; the web screen returns it to the method screen.
        ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[PayPalViewModel::class.java].jsInterface.onComplete(Uri.parse(page).getQueryParameter("token"))
        // The success sheet, found under its TAG in the method screen, marks the deposit as
        // handled.
        idleMainLooperUntil { screen.childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG) != null }

        assertEquals(R.id.fundingMethodFragment, host.navController.currentDestination?.id)
        // callWhileIdling runs the fetch while the main looper idles. The expected 310.00 is the
        // 60.00 deposit added to the backend's starting balance, so changing either figure changes
        // this one.
        assertEquals(BigDecimal("310.00"), callWhileIdling { funding.fetchAccountBalance() })
    }

    @Test
    fun payNearMeOpensTheOrderPageTheBackendCreated() {
        openMethod(FundingMethods.PAYNEARME)
        val page = page<PayNearMeFragment>()

        // Only the prefix is checked, because the rest of the URL is the order the backend
        // created.
        assertTrue(page.startsWith("https://www.paynearme-sandbox.com/orders/"))
    }
}
