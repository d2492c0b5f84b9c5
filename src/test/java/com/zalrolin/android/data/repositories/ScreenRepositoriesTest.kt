/*
 * Runs the screen-level repositories through the app's Volley client and database against a
 * StandInBackend, checking what each repository returns or stores. Each test builds only the
 * repositories it needs from the shared fields. It signs in first when the call needs an account,
 * and runs every suspending call through callWhileIdling. Several tests read or shift
 * Backend.states for this server, so expected expiry dates and race states follow from the
 * server's recorded start time rather than from the wall clock.
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.AppModel
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.toQuickBet
import com.zalrolin.android.data.models.toWager
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.time.LocalDate
import stubs.backend.Backend
import testing.StandInBackend
import testing.callWhileIdling

/** The repositories behind the toggles, offers, history, carryovers, results, search and bet-share screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ScreenRepositoriesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend, which
     * tearDown closes.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = app.eventManager
    private val api: ZalroLinApi
    private val db = appObject<DaoProvider>()
    /**
     * Today's date as LocalDate.toString writes it, year-month-day. It is passed as the race date
     * to the results, carryovers and history calls.
     */
    private val raceDate = LocalDate.now().toString()

    init {
        api = appObject<VolleyCdiApi>()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * Signs in on the same client the tests pass to their repositories, so the later offer, wager
     * and history calls run for that account.
     */
    private fun signIn() = callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }

    @Test
    fun featureTogglesComeFromTheBackendAndStayInUseOffline() {
        val toggleRepository = FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance)
        val users = appObject<UserRepository>()
        val model = AppModel(toggleRepository, users, FirebaseConfig(), eventManager)
        // Set by hand before each refresh, so a false afterwards can only come from the toggles
        // the repository applied.
        FeatureToggles.AMEX.enabled = true
        callWhileIdling { model.initialize() }
        assertFalse(FeatureToggles.AMEX.enabled)
        // SHOW_OFFERS is read through the repository's flow, not the enum, and is on once
        // initialize has run.
        assertTrue(callWhileIdling { toggleRepository.whenFeatureEnabled(FeatureToggles.SHOW_OFFERS).first() })
        FeatureToggles.AMEX.enabled = true
        callWhileIdling { model.onResumed() }
        assertFalse(FeatureToggles.AMEX.enabled)

        // Stopping the HTTP server with no grace period makes the next onResumed fetch fail. The
        // hand-set value then stays, so a failed refresh does not reset the toggles.
        backend.server.stop(0)
        FeatureToggles.AMEX.enabled = true
        callWhileIdling { model.onResumed() }
        assertTrue(FeatureToggles.AMEX.enabled)
        // At the next start the stored toggles apply.
        callWhileIdling { model.initialize() }
        assertFalse(FeatureToggles.AMEX.enabled)
    }

    @Test
    fun aClaimedOfferTurnsActiveAndItsBonusShowsInTheAccountHistory() {
        signIn()
        val offers = OffersRepository(db, api, eventManager)
        callWhileIdling { offers.fetchOffers(loggedIn = true) }
        val available = callWhileIdling { offers.observeOffers(listOf(OfferStatus.Available)).first() }.map { it.offer }
        // Only offers in Available status are asked for, and each result is unwrapped to its offer
        // before the codes are compared as a set, so order does not matter.
        assertEquals(setOf("WELCOME20", "STAKESDAY"), available.map { it.offerCode }.toSet())
        // the welcome bonus runs for 30 days from the server's start
        assertEquals(Backend.states[backend.server]!!.started + 30 * 86_400_000L, available.single { it.offerCode == "WELCOME20" }.expirationDate?.time)

        // The claim's own result is checked first. A fresh fetch then confirms that the server
        // itself now lists the offer as Active.
        val claimed = callWhileIdling { offers.claimOffer(available.single { it.offerCode == "WELCOME20" }, 1001) }
        assertEquals(OfferStatus.Active, claimed.status)
        callWhileIdling { offers.fetchOffers(loggedIn = true) }
        assertEquals(listOf("WELCOME20"), callWhileIdling { offers.observeOffers(listOf(OfferStatus.Active)).first() }.map { it.offer.offerCode })

        val history = AccountHistoryRepository(api, db, UserInfoStore(context), AccountHistoryStore(context), eventManager)
        // The repository reports a frozen account through LiveData, so it runs where the screen runs it.
        callWhileIdling { withContext(Dispatchers.Main) { history.fetchTodaysTransactions(raceDate) } }
        // single fails unless exactly one transaction carries the bonus title, so the claim must
        // have produced one bonus and no more.
        val bonus = callWhileIdling { history.fetchAllTransactionsFlow().first() }.single { it.title == "\$20 Welcome Bonus" }
        assertEquals(BigDecimal("20.00"), bonus.amount)
    }

    @Test
    fun carryoversOfTodayAreListedUntilTheirRaceIsOfficial() {
        val repository = CarryoversRepository(api)
        // Before any time shift, state KY has two carryover pools today, in this order.
        assertEquals(listOf("Superfecta", "Trifecta"), callWhileIdling { repository.fetchCarryovers(raceDate, "KY") }.todaysCarryovers.map { it.poolName })
        // Moves the server's recorded start 18 minutes earlier (18 × 60,000 ms), after which only
        // one of today's carryovers remains.
        Backend.states[backend.server]!!.started -= 18 * 60_000 // Riverbend's second race is official
        val carryovers = callWhileIdling { repository.fetchCarryovers(raceDate, "KY") }
        assertEquals("Maplewood Downs", carryovers.todaysCarryovers.single().trackName)
        // No future carryovers are listed either, so the single entry above is everything the call
        // returns.
        assertTrue(carryovers.futureCarryovers.isEmpty())
    }

    @Test
    fun resultsOfAnOfficialRaceGivePayoutsInFinishOrder() {
        Backend.states[backend.server]!!.started -= 4 * 60_000 // Sandhill Park's second race is off, not yet official
        val repository = RaceResultsRepository(api, eventManager)
        val tracks = callWhileIdling { repository.fetchRaceResults(raceDate) }
        // MWD is matched ignoring case, while SHP below must match exactly.
        assertTrue(tracks.any { it.brisCode.equals("MWD", true) })
        // Race numbers are taken from the nullable races list, which must be present for SHP.
        assertEquals(listOf(1), tracks.single { it.brisCode == "SHP" }.races!!.map { it.raceNumber })

        // The details call returns a pair, destructured into the result and the server's poll
        // interval in seconds.
        val (results, pollSeconds) = callWhileIdling { repository.fetchRaceResultDetails("MWD", TrackType.Thoroughbred, raceDate, 1) }
        // alsoRans follows the finish: 3 first, then 1, 5 and 2, which the first win-place-show
        // payout confirms below.
        assertEquals(listOf("3", "1", "5", "2"), results.alsoRans.map { it.programNumber })
        assertEquals("6f", results.conditions!!.displayDistance)
        val winner = results.wpsPayouts.first()
        assertEquals("3", winner.programNumber)
        assertTrue(winner.win!! > BigDecimal.ZERO)
        assertTrue(results.exoticPayouts.isNotEmpty())
        assertEquals(15, pollSeconds)
    }

    @Test
    fun searchFindsRunnersOnTheBackendAndStoredTracksByPartOfTheirName() {
        val search = SearchRepository(api, db)
        // Runner search goes to the backend, and exactly one runner matches the name fragment.
        val runners = callWhileIdling { search.searchFavorites("lantern", FavoriteItemType.RUNNER) }
        assertEquals(1, runners.size)

        // Track search reads the database, so today's tracks are fetched and upserted first.
        // Responses that Track.fromResponse maps to null are dropped.
        val tracks = callWhileIdling { api.getTodaysTracks(null) }.data.mapNotNull { Track.fromResponse(it) }
        callWhileIdling { db.trackDao.suspendingUpsert(tracks) }
        // The fragment matches in the middle of a name, and no other stored track contains it.
        assertEquals(listOf("Riverbend Raceway"), callWhileIdling { search.searchTracks("bend").first() }.map { it.track.name })
    }

    @Test
    fun aBetShareIsReadAndJoinedUntilNoSharesAreLeft() {
        signIn()
        // A WN wager of 8 at MWD race 4. Its bet-share id is then read from the only wager placed
        // today.
        callWhileIdling { api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("8"), "1", null, "", BigDecimal("8"), 4, 1) }
        val id = callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single().melvoTecId!!
        val shares = MelvoTecRepository(api)

        val details = callWhileIdling { shares.fetchMelvoTecDetails(id) }!!
        // Three shares are open to others before anyone joins.
        assertEquals(3, details.availableShares)
        assertEquals(BigDecimal("2.00"), details.pricePerShare)
        assertTrue(details.isBettable)

        // Joining all three open shares leaves none, so the share stops being bettable.
        val joined = callWhileIdling { shares.joinMelvoTec(id, 3) }!!
        assertEquals(4, joined.participantNumberOfShares)
        assertFalse(joined.isBettable)
    }

    @Test
    fun aBetFromMyBetsIsPlacedAgainAndCopiedWithItsRunners() {
        signIn()
        // An exacta box of 1 on runners 1, 2 and 3, in the server's runner format.
        callWhileIdling { api.placeWager("MWD", TrackType.Thoroughbred, 4, "EX", BigDecimal("1"), "BX,1,2,3", null, "") }
        val history = AccountHistoryRepository(api, db, UserInfoStore(context), AccountHistoryStore(context), eventManager)
        // fetchTodayBets stores the bets, and the flow below reads them back.
        callWhileIdling { history.fetchTodayBets() }
        val bet = callWhileIdling { history.fetchTodayTransactionsFlow().first() }.single()

        // toWager rebuilds the bet for placing again, and its runners format back to the same
        // string.
        val again = bet.toWager()
        assertEquals("BX,1,2,3", again.formattedRunners())
        assertEquals(BigDecimal("1.00"), again.betAmount)
        // The copy splits the server's BX prefix into a BoxModifier and the runners into entries,
        // whose values flatten to 1, 2, 3.
        val copy = callWhileIdling { bet.toQuickBet(null, null) }
        assertEquals("MWD", copy.trackCode)
        assertTrue(copy.betModifier is BetModifier.BoxModifier)
        assertEquals(listOf(1, 2, 3), copy.entries.values.flatten())
    }
}
