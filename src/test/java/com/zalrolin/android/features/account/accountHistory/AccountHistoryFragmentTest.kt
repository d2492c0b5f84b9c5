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
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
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
@Config(application = HiltTestActivity.App::class, qualifiers = "w360dp-h1000dp")
class AccountHistoryFragmentTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val user = SignedInUser(app)
    private val toggle = FeatureToggles.ACCOUNT_HISTORY.enabled

    init {
        val (api, db, events) = Triple(user.api, user.db, user.eventManager)
        HiltTestActivity.register(ProvidersTestActivity::class.java)
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(AccountHistoryFragment::class.java),
            mapOf(AccountHistoryViewModel::class.java to { handle ->
                AccountHistoryViewModel(app, user.users,
                    AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), events),
                    TrackRepository(api, db, user.users, AppExecutors.lazyInstance, events), events, VideoRepository(api, events),
                    WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, events), FirebaseConfig(), events),
                    FundingRepository(api, events, Dispatchers.IO), MelvoTecRepository(api), handle)
            }),
            inject = { (it as ComposeFragment).eventManager = events })
        FeatureToggles.ACCOUNT_HISTORY.enabled = true
    }

    @get:Rule
    val compose = createAndroidComposeRule<ProvidersTestActivity>()

    @After
    fun tearDown() {
        // The history's pager writes to the database: its view model goes with the fragment before the database closes.
        val fragments = compose.activity.supportFragmentManager
        fragments.fragments.forEach { fragments.beginTransaction().remove(it).commitNow() }
        FeatureToggles.ACCOUNT_HISTORY.enabled = toggle
        user.close()
        backend.close()
    }

    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun top(text: String) = compose.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun theHistoryListsByDateAndAPendingWagerIsCancelledFromItsDetails() {
        // A deposit three days back, and a $2 win bet on race 4 today, still to run.
        val state = Backend.states.getValue(backend.server)
        val threeDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        state.ledger += Ledger(state.nextSerial(), 1001, "deposit", "Card deposit", BigDecimal("50"), threeDaysAgo, "CC")
        val serial = callWhileIdling { user.api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId

        val nav = recordingNavController(app, R.id.nav_account_tx_list)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountHistoryFragment()).commitNow()
        val pending = app.getString(R.string.pending_transactions_header)
        val depositDay = LocalDate.now().minusDays(3).toString()
        waitForText(depositDay)
        assertTrue(top(pending) < top("RACE 4"))
        assertTrue(top("RACE 4") < top(depositDay))

        compose.onNodeWithText("RACE 4").performClick()
        waitForText(serial)
        compose.onNodeWithContentDescription(app.getString(R.string.my_bets_cancel_action_icon_content_desc)).performClick()
        compose.onNodeWithText(app.getString(R.string.cancel_bets).uppercase()).performClick()
        waitForText(app.getString(R.string.cancelled).uppercase())

        assertEquals("canceled", callWhileIdling { user.api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
    }
}
