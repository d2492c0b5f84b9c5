package com.zalrolin.android.features.apptutorial

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import app.tutorial.TutorialPrefKeys
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.apptutorial.AppTutorialViewModel
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.idleMainLooperUntil
import testing.recordingNavController

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class AppTutorialFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = EventManager(CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance()))
    private val store = AppTutorialsStore(context, eventManager)
    private lateinit var viewModel: AppTutorialViewModel

    init {
        FeatureToggles.APP_TUTORIALS.enabled = true
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(AppTutorialFragment::class.java),
            mapOf(AppTutorialViewModel::class.java to { _ -> AppTutorialViewModel(store, eventManager).also { viewModel = it } }),
            inject = { (it as ComposeFragment).eventManager = eventManager })
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        FeatureToggles.APP_TUTORIALS.enabled = false
    }

    private fun viewed(key: () -> androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { store.hasAppTutorialSectionBeenViewed(key()).first() }

    @Test
    fun theSlidesShownMarkTheirSectionsViewed() {
        runBlocking { store.setAppTutorialSectionWasViewed(true, TutorialPrefKeys.favoritesSection3ViewedKey()) }
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_app_tutorials))
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AppTutorialFragment()).commitNow()
        // the stored sections are read in: the third is checked
        idleMainLooperUntil { viewModel.sectionsState.menuItems[0].sections[2].isBookmarked }

        compose.onNodeWithText(context.getString(R.string.title_tutorial_item_favorites)).performClick()
        compose.onNodeWithText(context.getString(R.string.title_tutorial_favorites_section_1)).performClick()
        idleMainLooperUntil { viewed(TutorialPrefKeys::favoritesSection1ViewedKey) }
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeLeft() }

        idleMainLooperUntil { viewed(TutorialPrefKeys::favoritesSection2ViewedKey) }
    }
}
