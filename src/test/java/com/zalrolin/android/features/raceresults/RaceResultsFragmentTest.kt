package com.zalrolin.android.features.raceresults

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.RaceResultsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.video.CdiVideoView
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.features.video.VideoViewModel
import com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.time.LocalDate

/** The results screen as the app shows it: fragment, view model and repositories on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class RaceResultsFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val api = VolleyCdiApi(context, eventManager, DataStore(context))
    private val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
        DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
    private val videos = VideoRepository(api, eventManager)
    private lateinit var results: RaceResultsViewModel

    init {
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(
            listOf(RaceResultsFragment::class.java, VideoDialogFragment::class.java),
            mapOf(
                RaceResultsViewModel::class.java to { handle ->
                    RaceResultsViewModel(RaceResultsRepository(api, eventManager),
                        TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
                        FavoritesRepository(api, db, AppExecutors.lazyInstance), eventManager, users, videos, handle,
                        EcomProductRepo(api)).also { results = it }
                },
                VideoViewModel::class.java to { _ -> VideoViewModel(videos, users, eventManager) }
            ),
            inject = { (it as? ComposeFragment)?.eventManager = eventManager }
        )
    }

    /** Closes the database and the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            (db as AppDatabase).close()
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()

    /** Opens the results screen on one race, or on the day's list without one. */
    private fun open(brisCode: String = "", raceNumber: Int = 0) {
        val fragment = RaceResultsFragment().apply {
            arguments = bundleOf("brisCode" to brisCode, "trackType" to TrackType.Thoroughbred,
                "raceNumber" to raceNumber, "raceDate" to LocalDate.now().toString())
        }
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun openRace(brisCode: String, raceNumber: Int) {
        open(brisCode, raceNumber)
        idleMainLooperUntil { results.resultsState.let { !it.loading && it.raceResults != null } }
    }

    @Test
    fun anOfficialRaceShowsItsPayoutsAndItsReplayPlaysTheBackendsReplay() {
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        openRace("MWD", 1)

        val winner = results.resultsState.raceResults!!.wpsPayouts.first()
        assertEquals("Tin Roof Rally", winner.horseName)
        compose.onNodeWithText(MoneyUtils.formatCurrency(winner.win)).assertExists()
        compose.onNodeWithText(context.getString(R.string.wps_payout_win)).assertExists()

        idleMainLooperUntil { results.resultsState.displayVideo }
        compose.onNodeWithContentDescription(context.getString(R.string.watch_video_content_desc)).performClick()
        idleMainLooperUntil {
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

        assertEquals(RaceResultsStatus.PENDING, results.resultsState.raceResults!!.resultStatus)
        compose.onNodeWithText(context.getString(R.string.wps_payout_win)).assertDoesNotExist()
        compose.onNodeWithText("Paper Kite", substring = true).assertDoesNotExist()
    }

    @Test
    fun withTheBackendUnreachableTheResultsListShowsItsError() {
        backend.server.stop(0)
        open()
        idleMainLooperUntil { results.errorState != null && !results.raceDateState.loading }

        compose.onNodeWithText(context.getString(R.string.txt_error_list_generic)).assertExists()
    }
}
