/*
 * Seeds the backend's ledger with a deposit three days old and places a wager for today through
 * the signed-in user's API. It then hosts AccountHistoryFragment in ProvidersTestActivity, with a
 * recording nav controller set on the content view. Screen order is checked by comparing the tops
 * of nodes: the pending header, then the pending race, then the older deposit's date. The wager is
 * then opened, cancelled through its details, and its status is checked again on the backend.
 */
package com.zalrolin.android.features.account.accountHistory

import android.app.Application
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.Ledger
import testing.HiltTestActivity
import testing.ProvidersTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** Account history as the drawer opens it, for the signed-in demo user on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class AccountHistoryFragmentTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val user = SignedInUser()

    init {
        // Registered in init, before the order-1 rule launches ProvidersTestActivity.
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
     * Polls with fetchSemanticsNodes rather than an assertion, so text that is missing while
     * loading, or shown more than once, does not fail the wait.
     */
    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Top edge in root coordinates; a smaller value is higher on the screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun theHistoryListsByDateAndAPendingWagerIsCancelledFromItsDetails() {
        // A deposit three days back, and a $2 win bet on race 4 today, still to run.
        val state = Backend.states.getValue(backend.server)
        // Taken from the system clock, as the expected date label below is taken from
        // LocalDate.now().
        val threeDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        // Added straight to the backend state rather than through the API, with a serial from the
        // state's own counter.
        state.ledger += Ledger(state.nextSerial(), 1001, "deposit", "Card deposit", BigDecimal("50"), threeDaysAgo, "CC")
        // The confirmation id returned is the serial that the details screen and
        // getBetTransactions show later.
        val serial = callWhileIdling { user.api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId

        val nav = recordingNavController(app, R.id.nav_account_tx_list)
        // Set on the content view so the fragment's nav lookups find the recording controller.
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountHistoryFragment()).commitNow()
        val pending = app.getString(R.string.pending_transactions_header)
        // LocalDate.toString gives the ISO year-month-day text expected as the deposit's day
        // heading.
        val depositDay = LocalDate.now().minusDays(3).toString()
        // Waiting for the oldest entry's day means the list has rendered both entries.
        waitForText(depositDay)
        assertTrue(top(pending) < top("RACE 4"))
        assertTrue(top("RACE 4") < top(depositDay))

        compose.onNodeWithText("RACE 4").performClick()
        waitForText(serial)
        compose.onNodeWithContentDescription(app.getString(R.string.my_bets_cancel_action_icon_content_desc)).performClick()
        // Button and status texts are matched in capitals, as the screen shows them.
        compose.onNodeWithText(app.getString(R.string.cancel_bets).uppercase()).performClick()
        waitForText(app.getString(R.string.cancelled).uppercase())

        // The backend spells the status "canceled". single fails if the serial appears more than
        // once or not at all.
        assertEquals("canceled", callWhileIdling { user.api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
    }
}
