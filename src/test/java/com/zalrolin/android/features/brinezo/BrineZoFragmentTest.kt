package com.zalrolin.android.features.brinezo

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.StatsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.ui.brinezo.BrineZoViewModel
import com.zalrolin.android.utilities.AppExecutors
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The stable as the drawer opens it, for the signed-in demo user on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class, qualifiers = "w400dp-h1600dp")
class BrineZoFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = SignedInUser(context)
    private val stableAlerts = FeatureToggles.STABLE_ALERTS.enabled

    init {
        FeatureToggles.STABLE_ALERTS.enabled = true
        val (api, db, app) = Triple(user.api, user.db, context as Application)
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(BrineZoFragment::class.java),
            mapOf(BrineZoViewModel::class.java to { handle ->
                BrineZoViewModel(app, TrackRepository(api, db, user.users, AppExecutors.lazyInstance, user.eventManager),
                    user.users, FavoritesRepository(api, db, AppExecutors.lazyInstance), StatsRepository(api),
                    user.eventManager, DataStoreManager(app, user.eventManager), VideoRepository(api, user.eventManager), handle)
            }),
            inject = { (it as ComposeFragment).eventManager = user.eventManager })
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        FeatureToggles.STABLE_ALERTS.enabled = stableAlerts
        user.close()
        backend.close()
    }

    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theStableListsTheFavouritesAtTheBackendAndRemovingOneRemovesItThere() {
        // Kept on the server, as when the stable was filled on another device.
        callWhileIdling { user.api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "") }
        // The stable reads the item the add screen hands back from its entry's saved state.
        val nav = recordingNavController(context, R.id.nav_stable_alerts, compose.activity.viewModelStore)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BrineZoFragment()).commitNow()
        waitForText("COPPER LANTERN")

        compose.onNodeWithText(context.getString(R.string.sa_delete_favorite)).performClick()
        compose.onNodeWithText(context.getString(R.string.remove).uppercase()).performClick()
        waitForText(context.getString(R.string.stable_empty))
        assertTrue(callWhileIdling { user.api.getFavoriteRunners() }.isEmpty())
    }
}
