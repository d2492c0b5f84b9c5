/*
 * Checks the companion converters that turn network response objects into app models. Each test
 * builds a response by hand, or parses JSON with Gson for the history record, and then asserts on
 * the converted fields. The tests share no state. Only the history test runs inside runBlocking,
 * because fromAccountHistory is called there as a suspending function and is given a
 * quietEventManager.
 */
package com.zalrolin.android.data.models

import com.google.gson.Gson
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.models.funding.DeliveryMethod
import com.zalrolin.android.data.models.funding.WithdrawBalanceData
import com.zalrolin.android.data.models.funding.findByCode
import com.zalrolin.android.data.models.races.wagering.BetAmounts
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.BetAmountsResponse
import com.zalrolin.android.data.network.models.ProspectApiResponse
import com.zalrolin.android.data.network.models.ResetPasswordResponse
import com.zalrolin.android.data.network.models.funding.WithdrawBalanceResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.Date
import testing.quietEventManager

class ResponseConversionsTest {
    @Test
    fun resetPasswordSucceedsOnlyOnItsStatusAndMapsTheErrorCode() {
        // A FAILED status with error code 6 must come out unsuccessful, with INVALID_RESET_CODE as
        // its error.
        val failed = ResetPasswordResult.fromResponse(ResetPasswordResponse("FAILED", null, 6))
        assertFalse(failed.success)
        assertEquals(ResetPasswordErrors.INVALID_RESET_CODE, failed.error)
        // With no error code, the SUCCESS_CHANGE_PASSWORD status gives success and a null error.
        val done = ResetPasswordResult.fromResponse(ResetPasswordResponse("SUCCESS_CHANGE_PASSWORD", null, null))
        assertTrue(done.success)
        assertNull(done.error)
    }

    @Test
    fun registrationSucceedsOnAnyCaseOfSuccessElseCarriesTheReason() {
        // The lowercase "success" still yields Success, which carries the second field, "c-9", as
        // its camId.
        val success = RegistrationResult.fromResponse(ProspectApiResponse("u-1", "c-9", "success"))
        assertEquals("c-9", (success as RegistrationResult.Success).camId)
        val failure = RegistrationResult.fromResponse(ProspectApiResponse("u-1", null, "HARD_FAIL"))
        assertEquals(RegistrationErrors.HARD_FAIL, (failure as RegistrationResult.Failure).reason)
        // fromUuidResponse with a null first field gives Failure even though the status reads
        // SUCCESS.
        assertTrue(RegistrationResult.fromUuidResponse(ProspectApiResponse(null, null, "SUCCESS")) is RegistrationResult.Failure)
    }

    @Test
    fun withdrawBalancesAreReadAsCurrency() {
        // The Float balances come back as BigDecimal with two decimals, so 12.5f gives 12.50, and
        // the last argument passes through as errorCode 3.
        val data = WithdrawBalanceData.fromResponse(WithdrawBalanceResponse(12.5f, 10f, 0f, 1.25f, 0f, 3))
        assertEquals(BigDecimal("12.50"), data.accountBalance)
        assertEquals(BigDecimal("1.25"), data.pendingACHBanking)
        assertEquals(3, data.errorCode)
    }

    @Test
    fun betAmountsParseEachEntryAndZeroTheBadOnes() {
        // "$2" becomes 2.00 and "$1,000" becomes 1000.00, so the dollar sign and the grouping
        // comma are stripped. "x" cannot be parsed and turns into 0.00 in its place, which keeps
        // the list at three entries.
        val amounts = BetAmounts.fromResponse(BetAmountsResponse("$2", listOf("1", "x", "$1,000")))
        assertEquals(BigDecimal("2.00"), amounts.base)
        assertEquals(listOf(BigDecimal("1.00"), BigDecimal("0.00"), BigDecimal("1000.00")), amounts.amounts)
    }

    @Test
    fun deliveryMethodsAreFoundByTheirCode() {
        val methods = listOf(DeliveryMethod(1, "MAIL", "Mail", BigDecimal.ZERO), DeliveryMethod(2, "FEDEX", "FedEx", BigDecimal.TEN))
        assertEquals(2, methods.findByCode("FEDEX")?.id)
        // Lookup matches on the code string only and never on the numeric id, so "2" finds
        // nothing.
        assertNull(methods.findByCode("2"))
    }

    @Test
    fun aHistoryRecordWithABlankRaceIsKept() = runBlocking {
        val response = Gson().fromJson("""{"accountTransactionList":[{"category":"deposit","transactionType":"deposit",
            "dateTime":1700000000000,"transactionId":"7","title":"Deposit","amount":"40.00","profitLoss":"40.00","status":"complete",
            "typeStatus":"complete","race":""}]}""", AccountHistoryResponse::class.java)
        // A blank "race" string must still keep the record and give it a null raceNumber; the
        // one-element list of null checks both at once.
        val transactions = AccountTransaction.fromAccountHistory(response, Date(), "2000-01-01", quietEventManager())
        assertEquals(listOf<Int?>(null), transactions.map { it.raceNumber })
    }
}
