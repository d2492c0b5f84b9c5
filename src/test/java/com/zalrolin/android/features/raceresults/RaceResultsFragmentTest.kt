/*
 * Drives the race results fragment end to end under Robolectric. Each test adds the fragment with
 * its arguments, takes the fragment-scoped RaceResultsViewModel, and idles the main looper until
 * that view model's state settles. Only then does it assert on Compose nodes or on the view model.
 * The backend is built per test instance, and an outer rule closes it after the Compose rule has
 * torn down the activity. The tests cover an official race's payouts and replay URL, a pending
 * race, the exotic pools of a race whose double is still open, and the error list when the server
 * is stopped before the screen opens.
 */
package com.zalrolin.android.features.raceresults

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.video.CdiVideoView
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel
import com.zalrolin.android.utilities.MoneyUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.lifecycle.ViewModelProvider
import com.zalrolin.android.data.network.ZalroLinApi
import testing.HiltTestActivity
import testing.appObject
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.time.LocalDate

/** The results screen as the app shows it: fragment, view model and repositories on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RaceResultsFragmentTest {
    /**
     * One backend per test, since JUnit builds a fresh instance for each test method; its url is
     * what the replay assertion compares against.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set only by open, so a test must open the screen before reading it.
     */
    private lateinit var results: RaceResultsViewModel

    init {
        // Runs in the constructor, so the activity is registered before the Compose rule launches
        // it.
        HiltTestActivity.register()
    }

    /** Stops the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // Order 0 makes this the outermost rule, so after() runs last, following the Compose
        // rule's own teardown.
        override fun after() = backend.close()
    }

    /**
     * Order 1 nests this rule inside the closing rule, so the activity launches after the backend
     * exists and finishes before it closes.
     */
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()

    /** Opens the results screen on one race, or on the day's list without one. */
    private fun open(brisCode: String = "", raceNumber: Int = 0) {
        val fragment = RaceResultsFragment().apply {
            arguments = bundleOf("brisCode" to brisCode, "trackType" to TrackType.Thoroughbred,
                "raceNumber" to raceNumber, "raceDate" to LocalDate.now().toString())
        }
        // commitNow adds the fragment synchronously, so its view model can be fetched on the next
        // line.
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // ViewModelProvider on the fragment gives the instance scoped to that fragment's store,
        // the same one the screen renders from.
        results = ViewModelProvider(fragment)[RaceResultsViewModel::class.java]
    }

    private fun openRace(brisCode: String, raceNumber: Int) {
        open(brisCode, raceNumber)
        // Waits for loading to end with results present; a load that never yields results keeps
        // this loop polling.
        idleMainLooperUntil { results.resultsState.let { !it.loading && it.raceResults != null } }
    }

    @Test
    fun anOfficialRaceShowsItsPayoutsAndItsReplayPlaysTheBackendsReplay() {
        // Signs in through the app's API object before the screen opens, so the results load for a
        // signed-in user.
        callWhileIdling { appObject<ZalroLinApi>().authenticate("demo", "Racing123!", false, "") }
        openRace("MWD", 1)

        // Takes the winner as the first entry of wpsPayouts; the on-screen amount is matched in
        // MoneyUtils' currency format, the same formatting the screen is checked against.
        val winner = results.resultsState.raceResults!!.wpsPayouts.first()
        assertEquals("Tin Roof Rally", winner.horseName)
        compose.onNodeWithText(MoneyUtils.formatCurrency(winner.win)).assertExists()
        compose.onNodeWithText(context.getString(R.string.wps_payout_win)).assertExists()

        // The watch button appears only after the view model flags a video, so the click waits for
        // displayVideo.
        idleMainLooperUntil { results.resultsState.displayVideo }
        compose.onNodeWithContentDescription(context.getString(R.string.watch_video_content_desc)).performClick()
        idleMainLooperUntil {
            // The dialog lives in the results fragment's child fragment manager; waiting for its
            // view ensures the player view is inflated before it is read.
            compose.activity.supportFragmentManager.fragments.first().childFragmentManager
                .findFragmentByTag(VideoDialogFragment.TAG)?.view != null
        }
        val dialog = compose.activity.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentByTag(VideoDialogFragment.TAG) as VideoDialogFragment
        val player: Player = dialog.requireView().findViewById<CdiVideoView>(R.id.video_view).player!!
        // The replay the backend lists for the race, asked for in the iOS format.
        assertEquals("${backend.url}/video/stream/MWD/replay-1?forceformat=ios", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aRaceWithNoResultsYetShowsNone() {
        openRace("MWD", 3)

        // A race not yet run loads with PENDING status, and neither the win payout label nor a
        // runner name appears.
        assertEquals(RaceResultsStatus.PENDING, results.resultsState.raceResults!!.resultStatus)
        compose.onNodeWithText(context.getString(R.string.wps_payout_win)).assertDoesNotExist()
        // Substring matching catches the name inside any longer text.
        compose.onNodeWithText("Paper Kite", substring = true).assertDoesNotExist()
    }

    @Test
    fun aDoubleShowsNoResultUntilItsSecondRaceIsOfficial() {
        openRace("MWD", 2)

        // Race 2's own pools; the double from race 2 waits for race 3, still to run.
        assertEquals(listOf("2-6", "2-6", "2-6-1", "2-6-1-4"), results.resultsState.raceResults!!.exoticPayouts.map { it.finishOrder })
    }

    @Test
    fun withTheBackendUnreachableTheResultsListShowsItsError() {
        // Stopping the server before open makes every request from the screen fail.
        backend.server.stop(0)
        // Opened with the defaults, so the screen loads the day's list rather than one race.
        open()
        // Waits for both the error and the end of date loading, so the error text has been
        // rendered when it is asserted.
        idleMainLooperUntil { results.errorState != null && !results.raceDateState.loading }

        compose.onNodeWithText(context.getString(R.string.txt_error_list_generic)).assertExists()
    }
}
