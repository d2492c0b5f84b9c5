/*
 * Opens HomeScreenFragment on a recording NavController against the backend and checks what it
 * shows and where clicks lead. Before opening the screen, the tests change the backend's seed (its
 * config or its carousel) or stop the server, so the screen loads that state. waitFor and
 * idleMainLooperUntil idle the main looper until the Compose semantics tree matches. tearDown
 * removes the fragments before closing the backend, as its comment explains.
 */
package com.zalrolin.android.features.homepage

import android.content.Context
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasScrollAction
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonPrimitive
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The home screen as the drawer starts on it, for the demo user on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenFragmentTest {
    private val backend = StandInBackend()
    /**
     * The seed is found by this backend's server in Backend.states. The !! fails at construction
     * if no state is registered for it.
     */
    private val seed = Backend.states[backend.server]!!.seed
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * onEach turns both toggles on when the field is initialised, before any screen opens.
     */
    private val toggles = listOf(FeatureToggles.HOME_SCREEN, FeatureToggles.HOME_CAROUSEL).onEach { it.enabled = true }
    private val user = SignedInUser()

    init {
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        // the screen goes first, so its view model's loads stop before the backend does
        val fragments = compose.activity.supportFragmentManager
        fragments.fragments.forEach { fragments.beginTransaction().remove(it).commitNow() }
        backend.close()
    }

    /**
     * The recording controller, started at nav_home, is set on the content view before the
     * fragment is added. The screen's navigation therefore reaches it, and tests can read its
     * current destination.
     */
    private fun open() = recordingNavController(context, R.id.nav_home).also {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), it)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeScreenFragment()).commitNow()
    }

    /**
     * Matches by prefix because tags continue past it. For example, "upcoming Maplewood Downs"
     * matches the prefix "upcoming".
     */
    private fun tagged(prefix: String) =
        SemanticsMatcher("tag $prefix") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }

    private fun waitFor(matcher: SemanticsMatcher) =
        idleMainLooperUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theBackendsSectionsShowAndARaceCardOpensItsRace() {
        // Limits the backend's home sections to upcoming-races before opening, which is why the
        // featured tracks heading must be absent.
        seed.config = seed.config + ("homepage_sections" to JsonPrimitive("upcoming-races"))
        val nav = open()
        waitFor(tagged("upcoming Maplewood Downs"))

        compose.onNodeWithText(context.getString(R.string.upcoming_races)).assertExists()
        compose.onNodeWithText(context.getString(R.string.featured_tracks)).assertDoesNotExist()
        // the card's texts are drawn dark enough to read on its white surface
        val card = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action adds the text's layout to card. useUnmergedTree reaches
        // the text node itself inside the merged card.
        compose.onAllNodesWithText("Maplewood Downs", useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(card) }
        // single() also fails unless exactly one layout came back. A luminance under 0.5 is darker
        // than mid-grey.
        assertTrue(card.single().layoutInput.style.color.luminance() < 0.5f)
        compose.onAllNodes(tagged("upcoming Maplewood Downs"))[0].performClick()

        // waitForIdle inside the loop lets Compose settle on every round before the destination is
        // checked.
        idleMainLooperUntil { compose.waitForIdle(); nav.currentDestination?.id == R.id.program }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("mwd", args.getString("trackId"))
        assertEquals("Maplewood Downs", args.getString("trackName"))
    }

    @Test
    fun pullingDownReloadsTheCarouselAndAnOfferCardOpensTheOffers() {
        val nav = open()
        waitFor(hasTestTag("carousel_offer_\$20 Welcome Bonus"))
        // The title changes only after the first load, so the new one can appear only if the pull
        // reloads the carousel.
        seed.carousel = seed.carousel.map { if (it["offer_code"] == "WELCOME20") it + ("title" to "\$25 Welcome Bonus") else it }

        // The swipe goes to the first scrollable node, which is the list the pull-to-refresh
        // wraps.
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }
        waitFor(hasTestTag("carousel_offer_\$25 Welcome Bonus"))
        compose.onNode(hasTestTag("carousel_offer_\$25 Welcome Bonus")).performClick()

        // hierarchy checks the current destination and its parent graphs, so the check passes when
        // the offer lands anywhere inside nav_offers.
        idleMainLooperUntil { compose.waitForIdle(); nav.currentDestination?.hierarchy?.any { it.id == R.id.nav_offers } == true }
    }

    @Test
    fun withTheBackendUnreachableTheScreenSaysThereIsNothingToBetOn() {
        // The server stops with no delay before the screen opens, so every load the screen makes
        // fails.
        backend.server.stop(0)
        open()
        val noContent = context.getString(R.string.home_screen_empty_affiliate_logo_error)
        // the message shows and the carousel's placeholders go once its load has failed
        idleMainLooperUntil {
            compose.onAllNodesWithText(noContent).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(tagged("carousel_")).fetchSemanticsNodes().isEmpty()
        }
    }
}
