/*
 * Puts favourites on the backend through the signed-in user's API, then hosts BrineZoFragment in
 * HiltTestActivity through open(). One test checks that the stable lists a runner kept on the
 * server and that deleting it empties the backend's list. Another checks that args carrying a
 * favourite type open the stable on that type's tab. The third checks that a runner's official
 * race status fits one line at phone width. The tall qualifier on the class gives the list room,
 * and the last test overrides it with a phone size.
 */
package com.zalrolin.android.features.brinezo

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.repositories.TrackRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.appObject
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The stable as the drawer opens it, for the signed-in demo user on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BrineZoFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = SignedInUser()

    init {
        // Registered before the order-1 rule launches HiltTestActivity.
        HiltTestActivity.register()
    }

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()


    /**
     * Polls rather than asserting, so text missing while loading, or shown more than once, does
     * not fail the wait.
     */
    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The stable on [args], as the drawer (none) or the add screen's continue opens it. */
    private fun open(args: BrineZoFragmentArgs = BrineZoFragmentArgs()) {
        // The stable reads the item the add screen hands back from its entry's saved state.
        val nav = recordingNavController(context, R.id.nav_stable_alerts, compose.activity.viewModelStore)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        // commitNow adds the fragment at once, so its view exists when the test continues.
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BrineZoFragment().apply { arguments = args.toBundle() }).commitNow()
    }

    @Test
    fun theStableListsTheFavouritesAtTheBackendAndRemovingOneRemovesItThere() {
        // Kept on the server, as when the stable was filled on another device.
        callWhileIdling { user.api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "") }
        open()
        // The stable shows names in capitals.
        waitForText("COPPER LANTERN")

        compose.onNodeWithText(context.getString(R.string.sa_delete_favorite)).performClick()
        // The remove button is matched in capitals, as the dialog shows it.
        compose.onNodeWithText(context.getString(R.string.remove).uppercase()).performClick()
        // The empty message appearing means the list has reloaded after the removal.
        waitForText(context.getString(R.string.stable_empty))
        // Checked at the backend, not only on the screen.
        assertTrue(callWhileIdling { user.api.getFavoriteRunners() }.isEmpty())
    }

    @Test
    fun theStableOpensOnTheTabOfWhatWasAdded() {
        // The person is stored with type JOCKEY, whose ordinal then selects the tab.
        callWhileIdling { user.api.addFavoritePerson(FavoritePerson("", 1, "Rosa", "", "Delgado", null, FavoriteItemType.JOCKEY)) }
        // The tab is passed as the enum's ordinal, so reordering FavoriteItemType changes which
        // tab this selects.
        open(BrineZoFragmentArgs(favoriteTypeOrdinal = FavoriteItemType.JOCKEY.ordinal))
        // A frame first, as in the phone run: the stable recomposes on the given tab before it is laid out.
        compose.mainClock.advanceTimeByFrame()
        // substring = true matches the name inside a longer text.
        idleMainLooperUntil { compose.onAllNodesWithText("ROSA DELGADO", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured in the phone's font, as the device run draws it
    fun anOfficialRacesStatusStaysOnOneLineOnAPhone() {
        // Copper Lantern runs in Maplewood Downs' first race, official from the backend's start; the day's races
        // are stored as today's races store them.
        callWhileIdling { appObject<TrackRepository>().loadTracks() }
        callWhileIdling { user.api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "") }
        open()
        waitForText("OFFICIAL")
        // GetTextLayoutResult hands the layouts to the lambda, which appends them to status;
        // single fails unless exactly one layout comes back.
        val status = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("OFFICIAL").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(status) }
        // A line count of 1 means the label did not wrap at 360dp.
        assertEquals(1, status.single().lineCount)
    }
}
