/*
 * Builds CarryoversViewModel on a CarryoversRepository and a TrackRepository that share the app's
 * api, database and UserRepository. It starts the view model with a lifecycle owner already in
 * RESUMED and idles the main looper until today's carryovers are loaded. The first listed
 * carryover is then passed to createQuickBet, and the quickBet value it publishes must point at
 * that carryover's track and race with a quick bet attached.
 */
package com.zalrolin.android.ui.carryovers

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.CarryoversRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.formatAmountString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The carryovers screen's view model on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CarryoversViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager
    /**
     * A bare LifecycleRegistry set straight to RESUMED lets onViewInitialized observe without any
     * activity behind it.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun todaysCarryoversAreListedAndABetOnOneOpensItsRaceWithTheQuickBet() {
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        val tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
        val viewModel = CarryoversViewModel(CarryoversRepository(api), tracks, users, eventManager)

        viewModel.onViewInitialized(owner)
        // Waits on both conditions, so the list is read only after loading has ended and
        // carryovers have arrived.
        idleMainLooperUntil { !viewModel.state.showLoadingIndicator && viewModel.state.carryovers.todaysCarryovers.isNotEmpty() }
        // the list's default sort: by amount, largest first
        assertEquals(listOf("\$18,250.50", "\$6,400"), viewModel.state.carryovers.todaysCarryovers.map { it.amount.formatAmountString() })
        val carryover = viewModel.state.carryovers.todaysCarryovers.first()
        assertEquals("Superfecta", carryover.poolName)

        viewModel.createQuickBet(carryover)
        val program = viewModel.quickBet.value
        assertTrue(program.navigateToProgram)
        assertEquals(carryover.brisCode, program.brisCode)
        // 4 is the race the backend reports for this carryover.
        assertEquals(4, program.raceNumber)
        assertNotNull(program.quickBet)
    }
}
