/*
 * Signs in through VolleyCdiApi and builds MyFundsViewModel on a new FundingRepository. It idles
 * until the balance the view model exposes stops being negative, then checks it against the
 * account's starting balance on the backend.
 */
package com.zalrolin.android.features.account.myFunds

import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** The account's funds screen state, on the funding repository against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MyFundsViewModelTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun theBalanceOnTheAccountIsShownOnceFetched() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }

        val viewModel = MyFundsViewModel(FundingRepository(api, eventManager, Dispatchers.IO))
        // Before the fetch the balance reads -1.00, the repository's "not known".
        idleMainLooperUntil { viewModel.accountBalance.value.signum() >= 0 }

        // BigDecimal.equals also compares scale, so a fetched 250 with no decimals would not match
        // 250.00.
        assertEquals(BigDecimal("250.00"), viewModel.accountBalance.value)
    }
}
