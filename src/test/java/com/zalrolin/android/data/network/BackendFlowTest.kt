/*
 * Drives one whole session through the shared VolleyCdiApi taken from the app's object graph,
 * running every call to completion with callWhileIdling. The steps depend on their order.
 * authenticate comes first so that later calls carry a session. The test then finds an OPEN race,
 * reads the balance, places the bet, and cancels it using an AccountTransaction built from the
 * bet's response. A backend is created for each test instance and closed after each test.
 */
package com.zalrolin.android.data.network

import testing.appObject
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling

/** The app's client against the stand-in backend, through ZalroLinApi: sign-in, a bet, its cancelling. */
@RunWith(RobolectricTestRunner::class)
class BackendFlowTest {
    private val backend = StandInBackend()
    private val api: ZalroLinApi

    init {
        api = appObject<VolleyCdiApi>()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun signedInUserBetsOnAnOpenRaceCancelsAndGetsTheStakeBack() {
        assertEquals("Dana", callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }.firstName)
        val tracks = callWhileIdling { api.getTodaysTracks(null) }.data
        // Picks the first track with at least one OPEN race; first throws if no race is open
        // anywhere.
        val track = tracks.first { t -> t.races.orEmpty().any { it.status == "OPEN" } }
        val race = track.races!!.first { it.status == "OPEN" }
        // This balance is the baseline for both balance checks below.
        val before = callWhileIdling { api.getAccountBalance() }!!

        // An exacta box of three runners, in the app's run-list format: six combinations at $2.
        val bet = callWhileIdling {
            api.placeWager(track.brisCode!!, TrackType.fromString(track.type), race.raceNumber!!, "EX", BigDecimal("2"), "BX,1,2,3", null, "")
        }.data
        assertTrue(bet.message, bet.success)
        // Six combinations at $2 take 12.00 off the balance.
        assertEquals(before - BigDecimal("12.00"), callWhileIdling { api.getAccountBalance() })

        // cancelWager takes a transaction model, so one is assembled from the bet response. The
        // confirmation id fills both transaction ids, and the creation timestamp fills both the
        // transaction and fetch dates. amount is the 12.00 total and wagerAmount is the 2.00 base.
        val wager = AccountTransaction(
            transactionId = bet.confirmationId, transactionType = "wager", serverTransactionType = "wager",
            serverTransactionId = bet.confirmationId, atabCode = null, raceNumber = race.raceNumber, title = track.name.orEmpty(),
            subTitle = "", amount = BigDecimal("12.00"), wagerAmount = BigDecimal("2.00"), status = "accepted", pending = true,
            isTodaysTransactions = true, transactionDate = bet.betCreatedTimestamp, eventDate = race.raceDate.orEmpty(),
            dateFetched = bet.betCreatedTimestamp, nextPage = null, brisCode = track.brisCode!!, trackType = TrackType.fromString(track.type)
        )
        assertEquals("Success", callWhileIdling { api.cancelWager(wager) }.data.message)
        // Cancelling refunds the whole stake, so the balance returns to the baseline.
        assertEquals(before, callWhileIdling { api.getAccountBalance() })
    }
}
