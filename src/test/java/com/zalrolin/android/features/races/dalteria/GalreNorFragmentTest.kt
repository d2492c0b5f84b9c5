package com.zalrolin.android.features.races.dalteria

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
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
@Config(qualifiers = "w400dp-h1600dp")
class GalreNorFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    init {
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun theRacesProductsAreListedFromTheBackend() {
        SignedInUser()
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
