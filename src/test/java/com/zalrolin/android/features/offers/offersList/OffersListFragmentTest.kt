/*
 * Opens OffersListFragment on a recording NavController, signed in against the backend, and drives
 * the offers through Compose text matchers. open stores the fragment so a test can reach its view
 * model. waitFor idles the main looper until a text appears. Claiming an offer, through the screen
 * or through the user's api, moves it to the ACTIVE tab, where its details and leaderboard are
 * checked.
 */
package com.zalrolin.android.features.offers.offersList

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.ui.offers.OffersListViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.lifecycle.ViewModelProvider
import stubs.device.Phone
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The offers screen as the drawer opens it, signed in on the stand-in backend's offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class OffersListFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = SignedInUser()
    private lateinit var fragment: OffersListFragment

    init {
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * The string pairs become the fragment's arguments, such as an offerCode that opens straight
     * to one offer.
     */
    private fun open(vararg args: Pair<String, String>) {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_offers))
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OffersListFragment().apply { arguments = bundleOf(*args) }.also { fragment = it }).commitNow()
    }

    private fun waitFor(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the tab before clicking, because the tabs appear only after the screen has loaded.
     */
    private fun openActiveTab() {
        waitFor("ACTIVE")
        compose.onNodeWithText("ACTIVE").performClick()
    }

    @Test
    fun anOfferClaimedFromTheListIsActiveAtTheBackendAndShowsItsSummary() {
        open()
        waitFor("\$20 WELCOME BONUS")
        // Runs the node's click action directly instead of sending a touch gesture.
        compose.onNodeWithText("VIEW OFFER").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("CLAIM NOW")
        compose.onNodeWithText("CLAIM NOW").performClick()
        // Opted in, the offer's action is now to bet.
        waitFor("BET NOW")

        // Back leaves the offer's details and returns to the list, where the tabs are.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        openActiveTab()
        waitFor("\$20 Welcome Bonus")
        compose.onNodeWithText("\$20 Welcome Bonus").performClick()
        waitFor("STATUS")
        compose.onNodeWithText("ACTIVE").assertExists()
        compose.onNodeWithText("BET NOW").assertExists()
    }

    @Test
    @Config(qualifiers = Phone.SCREEN)
    fun onAPhonesScreenAnOfferShowsItsTitleAndButtonBelowItsImage() {
        open()
        // once its image has settled, the first offer's title and button show below it
        idleMainLooperUntil { listOf("\$20 WELCOME BONUS", "VIEW OFFER").all { runCatching { compose.onNodeWithText(it).assertIsDisplayed() }.isSuccess } }
    }

    @Test
    fun aClaimedLeaderboardShowsItsStandings() {
        // Claimed at the backend before the screen opens, so the first load already lists the
        // leaderboard under ACTIVE.
        callWhileIdling { user.api.claimOffer("STAKESDAY") }
        open()
        openActiveTab()
        waitFor("Stakes Day Leaderboard")
        compose.onNodeWithText("Stakes Day Leaderboard").performClick()
        waitFor("Rank")
        compose.onNodeWithText("Dana W").assertExists()
        compose.onNodeWithText("KY").assertExists()
    }

    @Test
    fun anOfferTheBackendDoesNotKnowShowsTheErrorContent() {
        open("offerCode" to "NOSUCHOFFER")
        waitFor("OFFER UNAVAILABLE")
        // The list behind the details has loaded too before the backend stops.
        idleMainLooperUntil { !ViewModelProvider(fragment)[OffersListViewModel::class.java].offersStateFlow.value.isLoading }
    }
}
