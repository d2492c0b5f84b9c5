/*
 * Exercises the bet-share invite end to end. showInvite optionally signs a user in, builds the
 * invite view model on the app's repositories with the share id in SavedStateHandle, waits for it
 * to load and then shows MelvoTecInviteScreen. join types a share count into the screen's one text
 * field and presses the join button. Each test then checks the screen, the view model's visible
 * state, or what the api now reports for the share and the balance. One test builds the UI state
 * straight from a modified response, with no screen.
 */
package com.zalrolin.android.ui.melvotec

import app.database.DaoProvider
import testing.appObject
import testing.app
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import app.melvotec.state.MelvoTecInviteUIState
import com.zalrolin.android.R
import com.zalrolin.android.data.models.MelvoTecDetails
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.math.BigDecimal

/**
 * A friend's invite to a bet share, on its view model and the app's repositories, against the stand-in
 * backend; the seed's shares are captained by sam: one on an open race (10 shares at $2, sam keeps 2),
 * one on a race that has gone off.
 */
@RunWith(RobolectricTestRunner::class)
class MelvoTecInviteScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // after() reads backend, which is declared below, only at teardown, when every field has
        // been set.
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private val api = appObject<VolleyCdiApi>()
    /**
     * Id of the seed's share on the open race; the share on the race that has gone off appears
     * only in its own test.
     */
    private val open = "5f0c8a52-2d61-4c4e-9a57-1d3e2b7c9a01"


    /** Signs [user] in and shows the invite to bet share [id]. */
    private fun showInvite(user: String?, id: String): MelvoTecInviteViewModel {
        val users = appObject<UserRepository>()
        // A null user skips login, so the invite loads with nobody signed in.
        user?.let { callWhileIdling { users.login(it, "Racing123!") } }
        val viewModel = MelvoTecInviteViewModel(
            app, eventManager, users, VideoRepository(api, eventManager),
            WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, eventManager), FirebaseConfig(), eventManager),
            FundingRepository(api, eventManager, Dispatchers.IO), TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
            AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
            MelvoTecRepository(api), SavedStateHandle(mapOf("melvoTecId" to id))
        )
        // Loading finishes before setContent, so the first composition already has the share's
        // details.
        idleMainLooperUntil { !viewModel.uiState.loading }
        compose.setContent { MelvoTecInviteScreen(viewModel, ZenDeskChat("", app, api)) }
        return viewModel
    }

    private fun join(shares: String) {
        // hasSetTextAction must match exactly one node, the share-count field.
        compose.onNode(hasSetTextAction()).performTextInput(shares)
        // The button shows its label upper-cased, so the resource string is upper-cased to find
        // it.
        compose.onNodeWithText(app.getString(R.string.joinBetLbl).uppercase()).performClick()
    }

    @Test
    fun theInviteShowsTheBetAndBuyingSharesPlacesThem() {
        val viewModel = showInvite("demo", open)
        compose.onNodeWithText(app.getString(R.string.melvoTecTrackLbl, "Maplewood Downs")).assertExists()
        // 8 shares are left: 10 offered minus the 2 sam keeps.
        compose.onNodeWithText("8").assertExists()
        // Balance before buying, so the charge can be checked as a difference.
        val balance = callWhileIdling { api.getAccountBalance() }!!

        join("3")
        idleMainLooperUntil { viewModel.successState.isVisible }

        compose.onNodeWithText(app.getString(R.string.success_message).uppercase()).assertExists()
        assertEquals(3, callWhileIdling { api.getMelvoTecDetails(open) }.participantNumberOfShares)
        // 3 shares at $2 each: the balance drops by 6.00 and this user now holds 3.
        assertEquals(balance - BigDecimal("6.00"), callWhileIdling { api.getAccountBalance() })
    }

    @Test
    fun tooLittleBalanceSaysSoOnTheWayToFunding() {
        val viewModel = showInvite("sam", open)
        join("3")
        // Signed in as sam, buying 3 shares at $2 needs 6.00, which this account lacks.
        idleMainLooperUntil { viewModel.isInsufficientFunds() }
        // Lets the screen finish launching the funding activity before it is read back.
        compose.waitForIdle()

        val funding = shadowOf(app).nextStartedActivity
        // The warning passed to funding carries the cost, $6.00 for 3 shares. sam still holds only
        // the 2 kept shares, so nothing was bought.
        assertEquals(app.getString(R.string.insufficientBalanceMessage, "$6.00"), funding.getStringExtra("amountWarningText"))
        assertEquals(2, callWhileIdling { api.getMelvoTecDetails(open) }.participantNumberOfShares)
    }

    @Test
    fun aUserWithNoSsnOnFileIsAskedForItFirst() {
        val viewModel = showInvite("lee", open)
        join("1")
        idleMainLooperUntil { viewModel.ssnState.isVisible }

        compose.onNodeWithText(app.getString(R.string.ssn_collection_bet_share_title).uppercase()).assertExists()
        // Still 8 available, because the SSN prompt came before any share was bought.
        assertEquals(8f, callWhileIdling { api.getMelvoTecDetails(open) }.availableShares)
    }

    @Test
    fun theInviteHasTheRacesPostTimeToTheMillisecond() {
        val state = Backend.states.getValue(backend.server)
        // Truncating to whole seconds and adding 500 ms turns, for example, 123,456 into 123,500,
        // so a post time parsed without its milliseconds would be off by 500.
        state.started = state.started / 1000 * 1000 + 500 // the post time the server writes has 500 ms
        // Loaded with no user signed in; the expected post time is the adjusted start plus 35 ×
        // 60,000 = 2,100,000 ms.
        val viewModel = showInvite(null, open)
        // Race 4 posts 35 minutes after the server's start; "Bet closes in" counts to 5 minutes before it.
        assertEquals(state.started + 35 * 60_000L, viewModel.uiState.melvoTecDetails?.postTime)
    }

    @Test
    fun aBetShareOnARaceGoneOffShowsTheErrorContent() {
        val viewModel = showInvite(null, "0b7e4f13-6c2a-4d8e-b1f0-7a9c3e5d2b44")
        // The race has gone off, so loading ends in the error state rather than the join form.
        assertTrue(viewModel.errorState.isVisible)
        compose.onNodeWithText(app.getString(R.string.bet_share_unavailable_title).uppercase()).assertExists()
        compose.onNodeWithText(app.getString(R.string.melvoTecClosedMsg)).assertExists()
    }

    @Test
    fun aCancelledSoldOutShareIsNotOfferedForJoining() {
        val response = callWhileIdling { api.getMelvoTecDetails(open) }
        // Only the response is altered, to no shares left and a CANCELLED status; fromResponse
        // maps it, and canJoin is expected false without rendering anything.
        val details = MelvoTecDetails.fromResponse(response.copy(availableShares = 0f, melvoTecStatusId = "CANCELLED"))
        assertFalse(MelvoTecInviteUIState(details).canJoin)
    }
}
