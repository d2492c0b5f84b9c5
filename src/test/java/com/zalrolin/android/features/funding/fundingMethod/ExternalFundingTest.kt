package com.zalrolin.android.features.funding.fundingMethod

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.sso.webview.WebLoginFragment
import com.zalrolin.android.R
import com.zalrolin.android.components.BaseViewBindingFragment
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.features.ActivityViewModels
import com.zalrolin.android.features.funding.paynearme.PayNearMeFragment
import com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel
import com.zalrolin.android.features.funding.paypal.PayPalFragment
import com.zalrolin.android.features.funding.paypal.PayPalViewModel
import com.zalrolin.android.features.holdViewModel
import di.ApplicationModule
import di.LocalStoreModule
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import testing.HiltTestActivity
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/**
 * Deposits through a method's own page: the method screen gets the page from the backend and opens
 * it in its web screen (PayPal, PayNearMe), whose bridge answers as the page would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class ExternalFundingTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = LocalStoreModule.provide(ApplicationModule(), app)
    private val viewModels = ActivityViewModels(app, db)
    private val eventManager = viewModels.eventManager
    private val api = VolleyCdiApi(app, eventManager, DataStore(app))
    private val funding = FundingRepository(api, eventManager, Dispatchers.IO)
    private val toggled = FundingMethods.entries.associateWith { it.featureToggle.enabled }
    private val payPal = PayPalViewModel(eventManager)
    private val payNearMe = PayNearMeViewModel(eventManager)
    private lateinit var host: NavHostFragment

    init {
        callWhileIdling { viewModels.users.login("demo", "Racing123!") }
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        FundingMethods.entries.forEach { it.featureToggle.enabled = true }
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(WebLoginFragment::class.java),
            mapOf(PayPalViewModel::class.java to { _ -> payPal }, PayNearMeViewModel::class.java to { _ -> payNearMe })) {
            (it as? BaseViewBindingFragment<*>)?.eventManager = eventManager
        }
    }

    @After
    fun tearDown() {
        toggled.forEach { (method, enabled) -> method.featureToggle.enabled = enabled }
        (db as AppDatabase).close()
        backend.close()
    }

    /** The funding graph from the method screen for [method], as the list opens it. */
    private fun openMethod(method: FundingMethods): FundingMethodFragment {
        val controller = Robolectric.buildActivity(HiltTestActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.Theme_ZalroLin_NoActionBar)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is FundingMethodFragment) {
                    f.eventManager = eventManager
                    f.holdViewModel(FundingMethodViewModel(app, funding, viewModels.users, SavedStateHandle(), eventManager))
                }
            }
        }, true)
        controller.setup()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.funding_navigation).apply { setStartDestination(R.id.fundingMethodFragment) },
            bundleOf("fundingAction" to "DEPOSIT", "fundingMethod" to method.name))
        idleMainLooperUntil { (host.childFragmentManager.primaryNavigationFragment as? FundingMethodFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as FundingMethodFragment
    }

    /** The page the web screen [T] loaded. */
    private inline fun <reified T : WebLoginFragment> page(): String {
        var url: String? = null
        idleMainLooperUntil {
            url = (host.childFragmentManager.primaryNavigationFragment as? T)?.let { shadowOf(it.views.webView).lastLoadedUrl }
            url != null
        }
        return url!!
    }

    @Test
    fun aPayPalDepositCompletedOnItsPageRaisesTheBalance() {
        val screen = openMethod(FundingMethods.PAYPAL)
        idleMainLooperUntil { screen.views.pbMain.visibility == android.view.View.GONE }
        screen.views.fundingInput.setAmount(BigDecimal("60.00"))
        screen.views.lbAction.performClick()
        val page = page<PayPalFragment>()

        // The page hands back its token on completion; the web screen returns it to the method screen.
        payPal.jsInterface.onComplete(Uri.parse(page).getQueryParameter("token"))
        idleMainLooperUntil { screen.childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG) != null }

        assertEquals(R.id.fundingMethodFragment, host.navController.currentDestination?.id)
        assertEquals(BigDecimal("310.00"), callWhileIdling { funding.fetchAccountBalance() })
    }

    @Test
    fun payNearMeOpensTheOrderPageTheBackendCreated() {
        openMethod(FundingMethods.PAYNEARME)
        val page = page<PayNearMeFragment>()

        assertTrue(page.startsWith("https://www.paynearme-sandbox.com/orders/"))
    }
}
