package com.zalrolin.android.features.races.dalteria

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.utilities.AppExecutors
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.idleMainLooperUntil
import testing.recordingNavController

/** A race's past-performance products as the program opens them, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class, qualifiers = "w400dp-h1600dp")
class GalreNorFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var user: SignedInUser

    init {
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(GalreNorFragment::class.java),
            mapOf(PastPerformancesViewModel::class.java to { handle ->
                PastPerformancesViewModel(TrackRepository(user.api, user.db, user.users, AppExecutors.lazyInstance, user.eventManager),
                    user.eventManager, user.users, EcomProductRepo(user.api), handle)
            }),
            inject = { (it as ComposeFragment).eventManager = user.eventManager })
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        if (::user.isInitialized) user.close()
        backend.close()
    }

    @Test
    fun theRacesProductsAreListedFromTheBackend() {
        user = SignedInUser(context)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_home))
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GalreNorFragment().apply {
            arguments = bundleOf("briscode" to "MWD", "raceNumber" to 1, "trackType" to TrackType.Thoroughbred)
        }).commitNow()
        listOf("Premium Past Performances", "Ultimate Wager Card", "Track Bias Sheets").forEach { title ->
            idleMainLooperUntil { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
