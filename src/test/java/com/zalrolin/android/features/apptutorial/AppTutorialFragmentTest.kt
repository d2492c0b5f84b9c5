/*
 * Adds AppTutorialFragment to HiltTestActivity and works its Compose screen by clicking and
 * swiping. The first test pre-marks a section as viewed and waits until the fragment's view model
 * shows it bookmarked. It then opens slides and checks the store records each slide's section as
 * viewed. The second test checks that a slide link's content description combines two strings.
 * Both tests put a recording nav controller on the content view before adding the fragment, and
 * the fragment uses that controller.
 */
package com.zalrolin.android.features.apptutorial

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.tutorial.TutorialPrefKeys
import com.zalrolin.android.R
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.apptutorial.AppTutorialViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.lifecycle.ViewModelProvider
import testing.appObject
import testing.HiltTestActivity
import testing.idleMainLooperUntil
import testing.recordingNavController

@RunWith(RobolectricTestRunner::class)
class AppTutorialFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The test reads and writes this store directly, so it sees what the fragment has saved.
     */
    private val store = appObject<AppTutorialsStore>()

    init {
        // Init blocks and property initialisers run in declaration order, so registration happens
        // before the compose rule below creates the activity.
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    /**
     * Reads the first value the store emits for the key. The key is passed as a function, so each
     * call names its TutorialPrefKeys entry directly.
     */
    private fun viewed(key: () -> androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { store.hasAppTutorialSectionBeenViewed(key()).first() }

    @Test
    fun theSlidesShownMarkTheirSectionsViewed() {
        // The flag is written before the fragment exists, so the view model's first read of the
        // store has to pick it up.
        runBlocking { store.setAppTutorialSectionWasViewed(true, TutorialPrefKeys.favoritesSection3ViewedKey()) }
        // setViewNavController attaches the controller to the content view, so navigation lookups
        // from views below it find this controller.
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_app_tutorials))
        val fragment = AppTutorialFragment()
        // commitNow attaches the fragment at once, so the ViewModelProvider lookup on the next
        // line works on an added fragment.
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = ViewModelProvider(fragment)[AppTutorialViewModel::class.java]
        // the stored sections are read in: the third is checked
        idleMainLooperUntil { viewModel.sectionsState.menuItems[0].sections[2].isBookmarked }

        compose.onNodeWithText(context.getString(R.string.title_tutorial_item_favorites)).performClick()
        compose.onNodeWithText(context.getString(R.string.title_tutorial_favorites_section_1)).performClick()
        idleMainLooperUntil { viewed(TutorialPrefKeys::favoritesSection1ViewedKey) }
        // Swiping left on the first scrollable node moves to the next slide, whose section must
        // then be recorded as viewed.
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeLeft() }

        idleMainLooperUntil { viewed(TutorialPrefKeys::favoritesSection2ViewedKey) }
    }

    @Test
    fun aSlideLinkIsDescribedByItsText() {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content),
            recordingNavController(context, R.id.nav_app_tutorials))
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AppTutorialFragment()).commitNow()

        compose.onNodeWithText(context.getString(R.string.title_tutorial_item_nav_menu)).performClick()
        compose.onNodeWithText(context.getString(R.string.title_tutorial_nav_menu_section_3)).performClick()
        // The content description is the bet_now_accessibility_content_description format string
        // filled with the help text and the secondary icon label. assertExists requires exactly
        // one node to match.
        compose.onNodeWithContentDescription(context.getString(R.string.bet_now_accessibility_content_description,
            context.getString(R.string.tutorial_help_desc), context.getString(R.string.tutorial_secondary_icon_label))).assertExists()
    }
}
