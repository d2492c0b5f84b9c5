/*
 * Checks bank deposits and withdrawals through FundingRepository on the shared, signed-in
 * VolleyCdiApi. The constructor signs in before building the repository and turns on the
 * ACHBANKING and WITHDRAW_ACHBANKING toggles. tearDown turns them off again, because enum
 * constants are single shared instances and their enabled flag would otherwise carry into other
 * tests. bankMethod fetches the methods for an action, and the balance checks assume each test
 * starts at 250.00.
 */
package com.zalrolin.android.data.repositories

import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.models.funding.AccountFunding
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling

/** FundingRepository on the Volley client, as the app's component joins them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FundingRepositoryTest {
    private val backend = StandInBackend()
    private val toggles = listOf(FeatureToggles.ACHBANKING, FeatureToggles.WITHDRAW_ACHBANKING)
    private val repository: FundingRepository

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        repository = FundingRepository(api, eventManager, Dispatchers.IO)
        toggles.forEach { it.enabled = true }
    }

    @After
    fun tearDown() {
        toggles.forEach { it.enabled = false }
        backend.close()
    }

    /**
     * single throws unless exactly one AccountFunding method comes back for the action.
     */
    private fun bankMethod(action: FundingActions) =
        callWhileIdling { repository.fetchFundingMethods(action) }.single { it is AccountFunding }

    @Test
    fun depositToTheBankOnFileRaisesTheBalance() {
        // The account starts at 250.00.
        assertEquals(BigDecimal("250.00"), callWhileIdling { repository.fetchAccountBalance() })

        val bank = bankMethod(FundingActions.DEPOSIT)
        assertEquals(FundingMethods.ACHBANKING, bank.fundingMethod)
        // Depositing 50.00 onto 250.00 must give 300.00, both in the result and in the
        // repository's balance flow.
        val result = callWhileIdling { repository.deposit(0L, bank, BigDecimal("50.00"), null) }

        assertFalse(result.hasBlockingError())
        assertEquals(BigDecimal("300.00"), result.balance)
        assertEquals(BigDecimal("300.00"), repository.balanceFlowValue().value)
        // After the deposit, the bank method kept for DEPOSIT reports itself valid.
        assertTrue(repository.getMethods(FundingActions.DEPOSIT).single { it is AccountFunding }.isValid)
    }

    @Test
    fun withdrawalBeyondTheBalanceIsRefusedAndLeavesTheBalance() {
        // Loads the balance so that the balance flow starts at 250.00.
        callWhileIdling { repository.fetchAccountBalance() }
        val bank = bankMethod(FundingActions.WITHDRAW)
        assertEquals(FundingMethods.WITHDRAW_ACHBANKING, bank.fundingMethod)

        // 1000.00 exceeds the 250.00 balance, so the result carries a blocking error and the
        // balance is unchanged.
        val refused = callWhileIdling { repository.withdraw(bank, BigDecimal("1000.00"), null) }
        assertTrue(refused.hasBlockingError())
        assertEquals(BigDecimal("250.00"), repository.balanceFlowValue().value)

        // 100.00 fits within the balance, which leaves 150.00.
        val paid = callWhileIdling { repository.withdraw(bank, BigDecimal("100.00"), null) }
        assertFalse(paid.hasBlockingError())
        assertEquals(BigDecimal("150.00"), repository.balanceFlowValue().value)
    }

    @Test
    fun withdrawalWithoutABankAccountNumberIsNoBank() {
        // An AccountFunding with only its action set has no bank account number, and the
        // withdrawal reports NO_BANK.
        val result = callWhileIdling { repository.withdraw(AccountFunding(action = FundingActions.WITHDRAW), BigDecimal("20.00"), null) }
        assertEquals(FundingErrors.NO_BANK, result.error)
    }
}
