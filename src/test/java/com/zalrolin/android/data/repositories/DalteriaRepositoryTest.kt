/*
 * Checks that DalteriaRepository fetches trainer stats missing from the database and stores them
 * split by StatType. The repository is built on Dispatchers.IO, the app's DaoProvider, the shared
 * VolleyCdiApi and the app's event manager. getTrainerStats must run first, since the flows read
 * afterwards only see what that fetch stored. No sign-in takes place in this test.
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.personId
import java.time.LocalDate
import testing.StandInBackend
import testing.callWhileIdling

/** DalteriaRepository's stats loaders on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DalteriaRepositoryTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val repository: DalteriaRepository

    init {
        val eventManager = app.eventManager
        repository = DalteriaRepository(Dispatchers.IO, db, appObject<VolleyCdiApi>(), eventManager)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun trainerStatsMissingFromTheDatabaseAreFetchedAndStoredByStatType() {
        // personId turns a trainer's name into the id the backend uses for that trainer.
        val trainerId = personId("Hank Morrow")
        // Today's date in ISO form, so the request targets today's card.
        val raceDate = LocalDate.now().toString()

        // The loader returns the fetched entry directly, named for the trainer, with a duration of
        // "Today".
        val entry = callWhileIdling { repository.getTrainerStats(trainerId, "MWD", 1, "1", raceDate, TrackType.Thoroughbred) }!!
        assertEquals("Hank Morrow", entry.name)
        assertEquals("Today", entry.statsDuration)
        // the stand-in sends today's record as the key row and the whole card's as "All"
        assertEquals(listOf("Today"), callWhileIdling { repository.getTrainerStatsFlow(trainerId, "MWD", 1, "1", StatType.KEY).first() }.map { it.category })
        // first() takes a single snapshot of each flow; the KEY and ALL queries return separate
        // rows stored by the same fetch.
        assertEquals(listOf("All"), callWhileIdling { repository.getTrainerStatsFlow(trainerId, "MWD", 1, "1", StatType.ALL).first() }.map { it.category })
    }
}
