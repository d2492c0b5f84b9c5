package com.zalrolin.android.data.repositories

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.AppModel
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.toQuickBet
import com.zalrolin.android.data.models.toWager
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** The repositories behind the toggles, offers, history, carryovers, results, search and bet-share screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ScreenRepositoriesTest {
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val api: ZalroLinApi
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), context)
    private val toggles = FeatureToggles.values().associateWith { it.enabled }
    private val raceDate = LocalDate.now().toString()

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        api = VolleyCdiApi(context, eventManager, DataStore(context))
    }

    @After
    fun tearDown() {
        toggles.forEach { (toggle, enabled) -> toggle.enabled = enabled }
        (db as AppDatabase).close()
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return try {
            result.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    private fun signIn() = call { api.authenticate("demo", "Racing123!", false, "") }

    @Test
    fun featureTogglesComeFromTheBackendAndStayInUseOffline() {
        val toggleRepository = FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance)
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api as VolleyCdiApi))
        val app = AppModel(toggleRepository, users, FirebaseConfig(), eventManager)
        FeatureToggles.AMEX.enabled = true
        call { app.initialize() }
        assertFalse(FeatureToggles.AMEX.enabled)
        assertTrue(call { toggleRepository.whenFeatureEnabled(FeatureToggles.SHOW_OFFERS).first() })
        FeatureToggles.AMEX.enabled = true
        call { app.onResumed() }
        assertFalse(FeatureToggles.AMEX.enabled)

        server.stop(0)
        FeatureToggles.AMEX.enabled = true
        call { app.onResumed() }
        assertTrue(FeatureToggles.AMEX.enabled)
        // At the next start the stored toggles apply.
        call { app.initialize() }
        assertFalse(FeatureToggles.AMEX.enabled)
    }

    @Test
    fun aClaimedOfferTurnsActiveAndItsBonusShowsInTheAccountHistory() {
        signIn()
        val offers = OffersRepository(db, api, eventManager)
        call { offers.fetchOffers(loggedIn = true) }
        val available = call { offers.observeOffers(listOf(OfferStatus.Available)).first() }.map { it.offer }
        assertEquals(setOf("WELCOME20", "STAKESDAY"), available.map { it.offerCode }.toSet())

        val claimed = call { offers.claimOffer(available.single { it.offerCode == "WELCOME20" }, 1001) }
        assertEquals(OfferStatus.Active, claimed.status)
        call { offers.fetchOffers(loggedIn = true) }
        assertEquals(listOf("WELCOME20"), call { offers.observeOffers(listOf(OfferStatus.Active)).first() }.map { it.offer.offerCode })

        val history = AccountHistoryRepository(api, db, UserInfoStore(context), AccountHistoryStore(context), eventManager)
        // The repository reports a frozen account through LiveData, so it runs where the screen runs it.
        call { withContext(Dispatchers.Main) { history.fetchTodaysTransactions(raceDate) } }
        val bonus = call { history.fetchAllTransactionsFlow().first() }.single { it.title == "\$20 Welcome Bonus" }
        assertEquals(BigDecimal("20.00"), bonus.amount)
    }

    @Test
    fun carryoversOfTodayAreListedUntilTheirRaceIsOfficial() {
        val carryovers = call { CarryoversRepository(api).fetchCarryovers(raceDate, "KY") }
        // The Pick 3 of race 2 is already official.
        assertEquals(listOf("Superfecta"), carryovers.todaysCarryovers.map { it.poolName })
        assertEquals("Maplewood Downs", carryovers.todaysCarryovers.single().trackName)
        assertTrue(carryovers.futureCarryovers.isEmpty())
    }

    @Test
    fun resultsOfAnOfficialRaceGivePayoutsInFinishOrder() {
        val repository = RaceResultsRepository(api, eventManager)
        val tracks = call { repository.fetchRaceResults(raceDate) }
        assertTrue(tracks.any { it.brisCode.equals("MWD", true) })

        val (results, pollSeconds) = call { repository.fetchRaceResultDetails("MWD", TrackType.Thoroughbred, raceDate, 1) }
        assertEquals(listOf("3", "1", "5", "2"), results.alsoRans.map { it.programNumber })
        val winner = results.wpsPayouts.first()
        assertEquals("3", winner.programNumber)
        assertTrue(winner.win!! > BigDecimal.ZERO)
        assertTrue(results.exoticPayouts.isNotEmpty())
        assertEquals(15, pollSeconds)
    }

    @Test
    fun searchFindsRunnersOnTheBackendAndStoredTracksByPartOfTheirName() {
        val search = SearchRepository(api, db)
        val runners = call { search.searchFavorites("lantern", FavoriteItemType.RUNNER) }
        assertEquals(1, runners.size)

        val tracks = call { api.getTodaysTracks(null) }.data.mapNotNull { Track.fromResponse(it) }
        call { db.trackDao.suspendingUpsert(tracks) }
        assertEquals(listOf("Riverbend Raceway"), call { search.searchTracks("bend").first() }.map { it.track.name })
    }

    @Test
    fun aBetShareIsReadAndJoinedUntilNoSharesAreLeft() {
        signIn()
        call { api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("8"), "1", null, "", BigDecimal("8"), 4, 1) }
        val id = call { api.getBetTransactions() }.todaysWagers!!.single().melvoTecId!!
        val shares = MelvoTecRepository(api)

        val details = call { shares.fetchMelvoTecDetails(id) }!!
        assertEquals(3, details.availableShares)
        assertEquals(BigDecimal("2.00"), details.pricePerShare)
        assertTrue(details.isBettable)

        val joined = call { shares.joinMelvoTec(id, 3) }!!
        assertEquals(4, joined.participantNumberOfShares)
        assertFalse(joined.isBettable)
    }

    @Test
    fun aBetFromMyBetsIsPlacedAgainAndCopiedWithItsRunners() {
        signIn()
        call { api.placeWager("MWD", TrackType.Thoroughbred, 4, "EX", BigDecimal("1"), "BX,1,2,3", null, "") }
        val history = AccountHistoryRepository(api, db, UserInfoStore(context), AccountHistoryStore(context), eventManager)
        call { history.fetchTodayBets() }
        val bet = call { history.fetchTodayTransactionsFlow().first() }.single()

        val again = bet.toWager()
        assertEquals("BX,1,2,3", again.formattedRunners())
        assertEquals(BigDecimal("1.00"), again.betAmount)
        val copy = call { bet.toQuickBet(null, null) }
        assertEquals("MWD", copy.trackCode)
        assertTrue(copy.betModifier is BetModifier.BoxModifier)
        assertEquals(listOf(1, 2, 3), copy.entries.values.flatten())
    }
}
