package com.zalrolin.android.features.funding.fundingMethod

import android.app.Application
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.features.ActivityViewModels
import com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel
import com.zalrolin.android.features.funding.paypal.PayPalViewModel
import di.ApplicationModule
import di.LocalStoreModule
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/**
 * Deposits through a method's own page: the method screen's view model gets the page from the
 * backend, the page's view model (PayPal, PayNearMe) checks it and answers as the page would.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalFundingTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = LocalStoreModule.provide(ApplicationModule(), app)
    private val viewModels = ActivityViewModels(app, db)
    private val api = VolleyCdiApi(app, viewModels.eventManager, DataStore(app))
    private val funding = FundingRepository(api, viewModels.eventManager, Dispatchers.IO)
    private val toggled = FundingMethods.entries.associateWith { it.featureToggle.enabled }
    private val viewModel = FundingMethodViewModel(app, funding, viewModels.users, SavedStateHandle(), viewModels.eventManager)

    init {
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        FundingMethods.entries.forEach { it.featureToggle.enabled = true }
    }

    @After
    fun tearDown() {
        toggled.forEach { (method, enabled) -> method.featureToggle.enabled = enabled }
        (db as AppDatabase).close()
        backend.close()
    }

    private fun pageFor(method: FundingMethods): String {
        viewModel.loadFundingMethod("DEPOSIT", method.name, BigDecimal("-1"), null)
        idleMainLooperUntil { viewModel.currentFundingMethod != null || viewModel.launchExternalFundingMethod.value != null }
        if (viewModel.launchExternalFundingMethod.value == null) {
            viewModel.amount = BigDecimal("60.00")
            viewModel.submitTransaction(emptyMap(), false, viewModel.currentFundingMethod!!)
        }
        idleMainLooperUntil { viewModel.launchExternalFundingMethod.value != null }
        return viewModel.launchExternalFundingMethod.value!!.consume()!!
    }

    @Test
    fun aPayPalDepositCompletedOnItsPageRaisesTheBalance() {
        val page = pageFor(FundingMethods.PAYPAL)
        val payPal = PayPalViewModel(viewModels.eventManager)
        assertTrue(payPal.jsInterface.isValidUrl(page))

        // The page hands back its token on completion.
        payPal.jsInterface.onComplete(Uri.parse(page).getQueryParameter("token"))
        idleMainLooperUntil { payPal.payPalResult.value != null }
        val result = payPal.payPalResult.value!!.consume()!!
        viewModel.onExternalMethodResult(bundleOf("complete" to result.complete, "token" to result.token), emptyMap())
        idleMainLooperUntil { viewModel.transactionComplete.value != null }

        assertEquals(BigDecimal("310.00"), viewModel.transactionComplete.value!!.consume()!!.balance)
        assertEquals(BigDecimal("310.00"), callWhileIdling { funding.fetchAccountBalance() })
    }

    @Test
    fun payNearMeOpensTheOrderPageTheBackendCreated() {
        val page = pageFor(FundingMethods.PAYNEARME)

        assertTrue(page.startsWith("https://www.paynearme-sandbox.com/orders/"))
        assertTrue(PayNearMeViewModel(viewModels.eventManager).jsInterface.isValidUrl(page))
    }
}
