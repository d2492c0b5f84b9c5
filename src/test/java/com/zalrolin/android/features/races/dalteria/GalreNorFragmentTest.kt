/*
 * Exercises the past-performance products fragment under Robolectric on a 400 by 1600 dp screen.
 * Each test signs a user in and puts a recording nav controller on the content view. It then adds
 * GalreNorFragment for race 1 of track code mwd and waits on Compose nodes. Purchases are checked
 * through Robolectric's shadow application. The fragment starts activities from composition
 * effects, so nextStartedActivity keeps recomposing until one is recorded. The backend is closed
 * after each test.
 */
package com.zalrolin.android.features.races.dalteria

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertAll
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.funding.FundingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.idleMainLooperUntil
import testing.recordingNavController

/** A race's past-performance products as the program opens them, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GalreNorFragmentTest {
    /**
     * Fresh per test; its url and its Backend.states entry feed the download URL assertion.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    init {
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        // Runs before the Compose rule's teardown finishes the activity, since JUnit rules wrap
        // @After methods.
        backend.close()
    }

    /** Signs in as [username] and opens the race's past performances. */
    private fun openPastPerformances(username: String = "demo") {
        // The instance is not kept; only its construction matters here.
        SignedInUser(username)
        // Set on the content view before the fragment is added, so navigation lookups from the
        // fragment's view tree resolve to the recording controller.
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_home))
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GalreNorFragment().apply {
            // the track code as the race hands it on, in lower case
            arguments = bundleOf("briscode" to "mwd", "raceNumber" to 1, "trackType" to TrackType.Thoroughbred)
        }).commitNow()
    }

    /** Taps the full-card button of the product listed [index]th (the menu's order: ppp, uwc, tbs). */
    private fun tapFullCard(index: Int) {
        // All three products must show their full-card buttons before an index into them means a
        // product; index 0 is the first in menu order.
        idleMainLooperUntil { compose.onAllNodesWithText(context.getString(R.string.pp_full_card)).fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithText(context.getString(R.string.pp_full_card))[index].performClick()
    }

    /** The next activity the screen starts; recomposes while it waits, as the screen starts them from its effects. */
    private fun nextStartedActivity(): Intent {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Calling waitForIdle inside the condition lets pending recompositions run their effects
        // on each poll.
        idleMainLooperUntil { compose.waitForIdle(); shadowOf(application).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the shadow's queue, so a later call sees the
        // next one.
        return shadowOf(application).nextStartedActivity
    }

    @Test
    fun theRacesProductsAreListedFromTheBackend() {
        openPastPerformances()
        // Each title is awaited on its own, as the list fills from the backend asynchronously.
        listOf("Premium Past Performances", "Ultimate Wager Card", "Track Bias Sheets").forEach { title ->
            idleMainLooperUntil { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aPaidProductOpensItsDocumentAtTheBackendsUrlAndReadsBought() {
        openPastPerformances()
        // The price shows before purchase; its disappearance after the tap is what marks the
        // product bought.
        idleMainLooperUntil { compose.onAllNodesWithText("$1.00").fetchSemanticsNodes().isNotEmpty() }
        tapFullCard(0)
        val document = nextStartedActivity()
        assertEquals("application/pdf", document.type)
        assertTrue(document.getBooleanExtra("isLoggedIn", false))
        val url = document.data.toString()
        // The download URL carries raceNumber 0 even though the screen was opened on race 1, plus
        // the race date the backend's state holds for this server.
        assertTrue(url, url.startsWith("${backend.url}/api/ecomm/productdownload?") && "productCode=PPP" in url && "raceNumber=0" in url &&
            "raceDate=${Backend.states[backend.server]!!.raceDate}" in url)
        compose.onAllNodesWithText("$1.00").assertCountEquals(0)
        // All three buttons stay present and enabled after the purchase.
        compose.onAllNodesWithText(context.getString(R.string.pp_full_card)).assertCountEquals(3).assertAll(isEnabled())
    }

    @Test
    fun aPromiseTheBalanceCannotPayShowsTheErrorSheetWhoseActionOpensFunding() {
        openPastPerformances("sam") // $5.00 on the account, the sheets cost $8.00
        // Index 2 is the track bias sheets, the product this account's balance cannot cover.
        tapFullCard(2)
        // The sheet shows the message upper-cased, so the lookup upper-cases the string resource.
        val message = context.getString(R.string.ecommerce_failed_purchase_attempt_restricted_customer).uppercase()
        idleMainLooperUntil { compose.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }
        // OK is the sheet's action; it starts funding and dismisses the sheet, which the vanishing
        // message confirms.
        compose.onNodeWithText(context.getString(R.string.ok)).performClick()
        assertEquals(FundingActivity::class.java.name, nextStartedActivity().component?.className)
        idleMainLooperUntil { compose.onAllNodesWithText(message).fetchSemanticsNodes().isEmpty() }
    }
}
