/*
 * Exercises the Room database that LocalStoreModule builds, through the DAOs exposed by
 * DaoProvider. The tests cover the schema identity, race and runner queries, cascading deletes,
 * favourites, account transactions, picks, and rebuilding an older file. Before each test, open
 * runs initApp so the app's start-up reads are over, then takes the app's own DaoProvider; close
 * shuts it afterwards. DAO calls are suspend functions that io runs on Dispatchers.IO. The
 * builders give fixed rows whose keys tie them together: a race's key is the track key followed by
 * the race number.
 */
package com.zalrolin.android.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.brinezo.FavoriteEntity
import app.database.DaoProvider
import app.picks.race.PickEntity
import app.torrolia.Dam
import app.torrolia.Jockey
import app.torrolia.RaceMTPData
import app.torrolia.Runner
import app.torrolia.Sire
import app.torrolia.Trainer
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RunnerSortField
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.utilities.Odds
import di.ApplicationModule
import di.LocalStoreModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import testing.app
import testing.appObject
import testing.callWhileIdling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import torrolia.Stats
import java.math.BigDecimal

/**
 * The database as the app builds it (LocalStoreModule), driven through the DAO calls the
 * repositories make.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Tests that reopen the database reassign this, so close always shuts the latest one.
     */
    private lateinit var db: DaoProvider

    @Before
    fun open() {
        // The app's own database, once the app's start, which reads it, is done.
        callWhileIdling { app.initApp() }
        // The app's own DaoProvider, cast to AppDatabase wherever Room-level calls need it.
        db = appObject()
    }

    @After
    fun close() {
        (db as AppDatabase).close()
    }

    /**
     * Blocks the test until the suspend block has finished on the IO dispatcher.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * The parent row: races refer to its trackKey, and deleting it removes them.
     */
    private val track = Track("sar-T-2026-07-01", "sar", TrackType.Thoroughbred, "Saratoga", TrackRaceStatus.OPEN, 1, "2026-07-01")

    /**
     * Only the number varies. It builds the race key, and the post time grows with it, for example
     * 1000 ms for race 1 and 2000 ms for race 2.
     */
    private fun race(number: Int) = Race(
        track = "sar", trackType = TrackType.Thoroughbred, race = number, trackKey = track.trackKey,
        raceKey = "${track.trackKey}-$number", raceDate = "2026-07-01", mtp = 10, postTimestamp = 1000L * number,
        raceStatus = TrackRaceStatus.OPEN, distance = "6f"
    )

    /**
     * Only raceKey and post position vary. Post 1 alone is the live-odds favourite, which is the
     * row observeRunnerFavorites returns.
     */
    private fun runner(raceKey: String, post: Int) = Runner(
        runnerId = post.toLong(), raceKey = raceKey, postPosition = post, programNumber = "$post",
        sortableProgramNumber = post.toFloat(), bettingInterest = post, morningLineOdds = Odds("5-2"), yob = "2022",
        whelpDate = "", color = "B", colorDescription = "Bay", sex = "C", whereBred = "KY", equipment = "", medication = "L",
        formattedMedication = "L", trainer = Trainer(7, "Ann", "", "Lee", "Lee, Ann"), sire = Sire(8, "Sire"), dam = Dam(9, "Dam"),
        isCoupled = false, isField = false, stats = null, horseId = 100L + post, name = "Horse $post",
        jockey = Jockey(10, "Joe", "", "Ray", "Ray, Joe"), isJockeyChange = false, weight = 120, overweightAmount = 0,
        isWeightChange = false, isWeightCorrection = false, liveOdds = Odds("3-1"), profitLineOddsRank = 1,
        profitlineOdds = Odds("2-1"), oddsRank = 1, oddsTrend = null, scratched = false, liveOddsFavorite = post == 1,
        morningLineFavorite = false, angles = null, positiveComments = listOf("Fast"), negativeComments = emptyList(),
        silkUriPath = "", alsoEligible = false, mainTrackOnly = false
    )

    /**
     * Only the id and the date vary. The date is what the newest-first order and deleteOlderThan
     * read.
     */
    private fun transaction(id: String, date: Long) = AccountTransaction(
        transactionId = id, transactionType = "wager", serverTransactionType = "W", serverTransactionId = id, atabCode = null,
        raceNumber = 1, title = "Win", subTitle = "", amount = BigDecimal("2.00"), wagerAmount = null, status = "OPEN",
        pending = true, isTodaysTransactions = true, transactionDate = date, eventDate = "2026-07-01", dateFetched = date,
        nextPage = null
    )

    @Test
    fun opensTheSchemaTheImplDeclares() {
        // Opening runs createAllTables and onValidateSchema; a table that differs fails here.
        val sqlite = (db as AppDatabase).openHelper.writableDatabase
        // Room keeps the schema's identity hash in room_master_table. It must equal the one the
        // AppDatabase implementation declares.
        sqlite.query("SELECT identity_hash FROM room_master_table").use {
            it.moveToFirst()
            assertEquals("6abd0a63f155956f54bb59665156fc8a", it.getString(0))
        }
        // Reopening the file checks the stored identity instead of creating it again.
        (db as AppDatabase).close()
        // provide builds a new database on the same file. Asking for writableDatabase is what
        // actually opens it.
        db = LocalStoreModule.provide(ApplicationModule(), context)
        (db as AppDatabase).openHelper.writableDatabase
    }

    @Test
    fun racesAndRunnersFollowTheirTrack() = io {
        db.trackDao.insertAllForIds(listOf(track))
        db.raceDao.upsertRaces(listOf(race(1), race(2)))
        db.runnerDao.insertAllForIds(listOf(runner(race(1).raceKey, 1), runner(race(1).raceKey, 2)))

        // An upsert of a stored race updates it in place.
        db.raceDao.upsertRaces(listOf(race(1).copy(mtp = 3)))
        // After the upsert, the stored race 1 has mtp 3.
        assertEquals(3, db.raceDao.getRace(race(1).raceKey)?.mtp)
        assertEquals(track.trackKey, db.raceDao.getTrackKeyForRace(race(2).raceKey))
        // Both inserted runners of race 1 come back, at post positions 1 and 2.
        assertEquals(listOf(1, 2), db.runnerDao.getRunnersForRace(race(1).raceKey).map { it.postPosition })
        assertEquals("Horse 2", db.runnerDao.getRunnerByPostPosition(race(1).raceKey, 2)?.name)
        // observeRunnerFavorites emits lists, and first() takes the current one.
        assertEquals(listOf(1), db.runnerDao.observeRunnerFavorites(race(1).raceKey).first().map { it.postPosition })
        // Every sort reads columns the Runner table has.
        RunnerSortField.values().forEach {
            // For every sort field, the current emission holds both runners.
            assertEquals(2, db.runnerDao.getSortedRunners(race(1).raceKey, it, SortOrder.DESC).first()?.size)
        }
        // Looking the track up by code and type brings its two races with it.
        assertEquals(2, db.trackDao.findByBrisCodeAndType("sar", TrackType.Thoroughbred)?.races?.size)

        // Keeping no track deletes it, and the foreign keys take its races and runners along.
        db.trackDao.deleteByTrackKeys(listOf("other"))
        // Race 1 is gone along with its track.
        assertNull(db.raceDao.getRace(race(1).raceKey))
        assertTrue(db.runnerDao.getRunnersForRace(race(1).raceKey).isEmpty())
    }

    @Test
    fun theClassPpSortOrdersByThePrimePowerItShows() = io {
        db.trackDao.insertAllForIds(listOf(track))
        db.raceDao.upsertRaces(listOf(race(1)))
        val key = race(1).raceKey
        db.runnerDao.insertAllForIds(listOf(runner(key, 1).copy(stats = Stats(lastClass = 90f, primePower = 110f)),
            runner(key, 2).copy(stats = Stats(lastClass = 100f, primePower = 105f))))
        // Runner 1 has the higher prime power (110 against 105) but the lower last class (90
        // against 100). Descending CLASS_PP puts it first only if the sort reads primePower.
        assertEquals(listOf(1, 2), db.runnerDao.getSortedRunners(key, RunnerSortField.CLASS_PP, SortOrder.DESC).first()?.map { it.postPosition })
    }

    @Test
    fun removingAFavouriteRemovesItsRunnerAndRaces() = io {
        // The entity, the runner and the race share the user u1. The entity and the runner also
        // share the id 5, and observeAll groups the race under its runner.
        val entity = FavoriteEntity("u1", 5L, FavoriteItemType.RUNNER)
        val runner = FavoriteRunner("u1", 5L, "Horse", "TB", "KY", 2022L, null)
        val race = FavoriteItemRace("u1", FavoriteItemType.RUNNER, track.trackKey, "rk1", "Saratoga", "sar", TrackType.Thoroughbred,
            "2026-07-01", "Horse", "Bay", "C", "4", RaceMTPData(3, status = TrackRaceStatus.OPEN, mtp = 5, postTimestamp = 99L))
        db.favoriteItemDao.insertItemForId(entity)
        db.favoriteRunnerDao.insertItemForId(runner)
        db.favoriteRaceBaseDao.insertAllForIds(listOf(race))

        assertEquals(mapOf(runner to listOf(race)), db.favoriteRunnerDao.observeAll().first())

        // Updating the stored entity with its own values removes the runner and its races, since
        // observeAll then comes back empty.
        db.favoriteItemDao.updateItem(entity)
        assertTrue(db.favoriteRunnerDao.observeAll().first().isEmpty())
    }

    @Test
    fun accountTransactionsAreKeptNewestFirstAndPrunedByDate() = io {
        val dao = db.accountTransactionDao
        dao.insertAllForIds(listOf(transaction("a", 10), transaction("b", 20)))
        // A stored id is ignored on insert, reported as -1.
        assertEquals(listOf(-1L), dao.insertAllForIds(listOf(transaction("a", 10))))
        // b, dated 20, comes before a, dated 10: the newest come first by date.
        assertEquals(listOf("b", "a"), dao.getAllTransactions().first().map { it.transactionId })

        // Removes a, dated 10, and keeps b, dated 20.
        dao.deleteOlderThan(15)
        assertEquals(listOf("b"), dao.getAllTransactions().first().map { it.transactionId })
    }

    @Test
    fun picksAreUpsertedAndPrunedById() = io {
        val pick = PickEntity("p1", "rk1", PickType.EXPERT, listOf("3", "1"), header = "Picks")
        db.picksDao.upsert(pick)
        // p1's header is replaced with New, and p2 is added.
        db.picksDao.suspendingUpsert(listOf(pick.copy(header = "New"), pick.copy(id = "p2")))
        assertEquals(pick.copy(header = "New"), db.picksDao.observeById("p1").first())

        db.picksDao.deleteByIds(listOf("p2"))
        // The list names only p2, yet p1 is gone, so this call keeps the listed ids and removes
        // every other pick.
        assertNull(db.picksDao.observeById("p1").first())
    }

    @Test
    fun anOlderFileIsRebuiltOnOpen() {
        (db as AppDatabase).close()
        // Removes the app's file so an older-version file can be written in its place.
        context.deleteDatabase(LocalStoreModule.DATABASE_NAME)
        // A file from an older schema version whose Track table has another shape and a row.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(LocalStoreModule.DATABASE_NAME), null).use {
            it.execSQL("CREATE TABLE Track (trackKey TEXT PRIMARY KEY)")
            it.execSQL("INSERT INTO Track VALUES ('old')")
            it.version = 1
        }
        // Opening the file through the module replaces the old schema.
        db = LocalStoreModule.provide(ApplicationModule(), context)
        io {
            // The old Track row does not survive the rebuild.
            assertNull(db.trackDao.findByTrackKey("old"))
            db.trackDao.insertAllForIds(listOf(track))
            // The rebuilt Track table stores a full track row and reads it back.
            assertEquals("Saratoga", db.trackDao.findByTrackKey(track.trackKey)?.name)
        }
    }
}
