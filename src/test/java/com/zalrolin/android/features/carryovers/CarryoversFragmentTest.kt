/*
 * Hosts CarryoversFragment with a recording nav controller set on the content view, then waits for
 * a Superfecta carryover's bet button. It taps the first such button and waits for navigation to
 * reach the program destination. The arguments on that back stack entry must name race 4 and carry
 * quick bet data.
 */
package com.zalrolin.android.features.carryovers

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.HiltTestActivity
import testing.StandInBackend
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The carryovers screen as the drawer opens it, on the stand-in backend: a bet on a carryover opens its race. */
@RunWith(RobolectricTestRunner::class)
class CarryoversFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    init {
        HiltTestActivity.register()
    }

    /** Stops the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // Expression body: it returns close's result, which must be Unit for this override to
        // compile.
        override fun after() = backend.close()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()


    @Test
    fun aBetOnACarryoverOpensItsRaceWithTheQuickBet() {
        val nav = recordingNavController(context, R.id.nav_carryovers)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CarryoversFragment()).commitNow()
        // bet_now formatted with the pool name gives the exact button text.
        val bet = context.getString(R.string.bet_now, "Superfecta")
        idleMainLooperUntil { compose.onAllNodesWithText(bet).fetchSemanticsNodes().isNotEmpty() }

        // The largest carryover, the Superfecta on race 4, is listed first.
        compose.onAllNodesWithText(bet).onFirst().performClick()
        // currentDestination may be null while nothing is on the back stack, hence the safe call.
        idleMainLooperUntil { nav.currentDestination?.id == R.id.program }

        // The wait above guarantees an entry; its arguments are the bundle passed to the navigate
        // call.
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(4, args.getInt("raceId"))
        // Only the presence of the quick bet data is checked; its contents are not read here.
        assertNotNull(args.getString("quickbetdata"))
    }
}
