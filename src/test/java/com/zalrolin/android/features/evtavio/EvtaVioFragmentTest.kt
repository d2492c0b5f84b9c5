/*
 * Places a wager through the signed-in user's API, then hosts EvtaVioFragment in
 * ProvidersTestActivity. placeAndCancel opens the bet's details and confirms the cancellation
 * there. One test checks that the backend marks the bet canceled and that the balance returns to
 * its value before the bet. The other moves the backend's clock past the race's start while the
 * details are open. It then checks that the backend's refusal is shown and that the bet stays
 * accepted.
 */
package com.zalrolin.android.features.evtavio

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.HiltTestActivity
import testing.ProvidersTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** My bets as the drawer opens it, for the signed-in demo user on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class EvtaVioFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = SignedInUser()

    init {
        // Registered before the order-1 rule launches ProvidersTestActivity.
        HiltTestActivity.register(ProvidersTestActivity::class.java)
    }

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ProvidersTestActivity>()


    /**
     * Places a $2 win bet on [race] at the thoroughbred card, opens my bets and, once it lists the bet, its
     * details ([beforeCancel] runs then), and cancels it there.
     */
    private fun placeAndCancel(race: Int, beforeCancel: () -> Unit = {}): String {
        // The confirmation id returned is the serial that status() looks up afterwards.
        val serial = callWhileIdling { user.api.placeWager("MWD", TrackType.Thoroughbred, race, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EvtaVioFragment()).commitNow()
        // The list must show the bet's race before it can be tapped.
        waitForText("RACE $race")
        compose.onNodeWithText("RACE $race").performClick()
        // Runs once the details are open and before cancel is tapped, so any backend change made
        // here is what the cancel request meets.
        beforeCancel()
        compose.onNodeWithContentDescription(context.getString(R.string.my_bets_cancel_action_icon_content_desc)).performClick()
        compose.onNodeWithText(context.getString(R.string.cancel_wager_confirm).uppercase()).performClick()
        return serial
    }

    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * todaysWagers!! fails the test if the response has no list; single throws unless exactly one
     * wager has the serial.
     */
    private fun status(serial: String) = callWhileIdling { user.api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status

    @Test
    fun aPlacedBetIsListedAndCancellingItRefundsIt() {
        // The balance before the bet; an equal balance after the cancel means the stake was
        // refunded in full.
        val balance = callWhileIdling { user.api.getAccountBalance() }
        val serial = placeAndCancel(4)
        waitForText(context.getString(R.string.cancelled).uppercase())

        assertEquals("canceled", status(serial))
        assertEquals(balance, callWhileIdling { user.api.getAccountBalance() })
    }

    @Test
    fun cancellingABetOnARaceGoneOffShowsTheBackendsMessage() {
        // Race 3 is eight minutes from post: the invented day moves on nine while its details are open.
        val serial = placeAndCancel(3) { Backend.states.getValue(backend.server).started -= 9 * 60_000 }
        waitForText("Cannot cancel: the race has gone off")

        // Still accepted: the refused cancel changed nothing on the backend.
        assertEquals("accepted", status(serial))
    }
}
