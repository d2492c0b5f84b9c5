/*
 * Drives the race screen's view model end to end against a backend started on a free local port,
 * with real repositories built on the app's API client and database. The init block points the API
 * host at that server, signs in and loads the feature toggles before it takes or builds the
 * repositories. The view model is built lazily, so it reads the user's default bet type only when
 * a test first touches it. Each wager test opens race 3 of "mwd", picks runners through the view
 * model, composes the bet builder, clicks its button and checks the backend's bet list and
 * balance. Volley answers on the main looper, so every blocking request goes through call, which
 * keeps that looper running while the request completes.
 */
package com.zalrolin.android.features.races.program.race

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zalrolin.android.data.enums.WagerErrors
import ui.wagers.BetBuilder
import wager.WagerErrorContent
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.bettypesetting.BetTypeSelectionScreen
import com.zalrolin.android.ui.bettypesetting.BetTypeSelectionViewModel
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingsViewModel
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingsScreen
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.races.wagering.BetModifier
import app.torrolia.Runner
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.RaceResultsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.ProgramSettings
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import program.RaceRepository
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** The race screen's view model on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RaceViewModelTest {
    /**
     * Not registered as a rule itself: hostedComposeRule wraps it into the chain at order 1,
     * inside the closing rule.
     */
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // Order 0 is the outermost rule, so this runs after the compose rule's activity and view
        // models are torn down. It clears the default bet type that
        // defaultBetTypeAndAmountSetInSettingsAreWhatTheBuilderOffers stores, stops the server,
        // and removes the host property.
        override fun after() {
            // The setter suspends, so it goes through call like the other backend work.
            call { settings.setBetType(null) }
            server.stop(0)
            System.clearProperty(ApiHost.PROPERTY)
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Port 0 lets the system pick a free port; init reads the real one back from server.address to
     * build the API host.
     */
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Taken from the app's object graph, so the repositories built here share the app's database
     * and event manager.
     */
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager
    /**
     * These are assigned in init rather than here, because init first sets the API host property
     * that they depend on.
     */
    private val api: VolleyCdiApi
    private val tracks: TrackRepository
    private val wagers: WagerRepository
    private val settings: UserSettings
    private val users: UserRepository
    /** Made on first use: it reads the user's default bet type when it is made, as the race screen's does. */
    private val viewModel: RaceViewModel by lazy {
        // The SDK's BRIS picks are not part of this job.
        val adwRaces = object : RaceRepository {
            // Always answers null, so the view model never gets picks for any race.
            override suspend fun getVelleDor(brisCode: String, trackType: com.zalrolin.adw.core.models.program.TrackType, raceNumber: Int): VelleDor? = null
        }
        // Mixes the repositories made in init with fresh ones over the same api, db and
        // eventManager. The settings passed here are the same UserSettings object that the closing
        // rule resets.
        RaceViewModel(tracks, adwRaces, FavoritesRepository(api, db, AppExecutors.lazyInstance), wagers, users,
            FundingRepository(api, eventManager, Dispatchers.IO), eventManager, ProgramSettings(context, eventManager),
            RaceResultsRepository(api, eventManager), EcomProductRepo(api), FormValidator(), MelvoTecRepository(api), settings,
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance))
    }
    /**
     * The registry is never moved past its initial state in this class. It only gives
     * onViewInitialized an owner.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    /**
     * Order matters. The host property is set before the first appObject<VolleyCdiApi>(), so that
     * client talks to the local server. The sign-in and the toggle fetch then finish before
     * settings, users and the two repositories are taken or built.
     */
    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        api = appObject<VolleyCdiApi>()
        // Signs in to the backend's account; the balance and today's bets that the tests read
        // belong to it.
        call { api.authenticate("demo", "Racing123!", false, "") }
        // The backend's feature toggles, as the app loads them on start.
        call { appObject<FeatureToggleRepository>().fetchFeatureToggles() }
        settings = appObject<UserSettings>()
        users = appObject<UserRepository>()
        tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
        wagers = WagerRepository(api, db, UserInfoStore(context), DataStoreManager(context, eventManager), FirebaseConfig(), eventManager)
    }


    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        // supplyAsync runs the block on another thread, which leaves this thread free to pump the
        // main looper that Volley posts its answers to.
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        // Loops until the future completes, idling the looper once per 5 ms pass; unlike waitFor,
        // it has no deadline.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return try {
            result.get()
        } catch (e: ExecutionException) {
            // Rethrows the block's own exception rather than the ExecutionException wrapper, so a
            // failure reads as the backend call's own error.
            throw e.cause!!
        }
    }

    /**
     * Idles the main looper until condition holds or 60 seconds pass. It then asserts the
     * condition once more, so a timeout fails the test instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /** The bet builder over the view model's state, as the race screen shows it. */
    private fun showBetBuilder() = compose.setContent {
        // Both flows are collected as Compose state, so each view model update recomposes the
        // builder and the error beneath it.
        val state by viewModel.getBetBuilderState().collectAsState()
        val submit by viewModel.getWagerSubmitState().collectAsState()
        Column {
            BetBuilder(state, submit, onSubmit = { viewModel.onPlaceWager(locationProvider) })
            // Composed only while the submit state carries an error; the insufficient-funds test
            // looks for its deposit text.
            submit.error?.let { WagerErrorContent(it) }
        }
    }

    /** Opens the third race at Maplewood Downs (still open) on a wager of [type] ([modifier]); gives its runners by program number. */
    private fun openRace(type: BetTypes, modifier: BetModifier? = null): List<Runner> {
        // single throws unless the loaded track has exactly one race numbered 3.
        val race = call { tracks.loadTrack("mwd", TrackType.Thoroughbred, null) }!!.races.single { it.raceNumber == 3 }
        // Bet amounts are loaded into the wager repository before the view is initialized.
        call { wagers.loadBetAmounts() }
        viewModel.onViewInitialized(race.raceKey, owner, ProgramSection.BASIC)
        // The types are listed asynchronously, so this waits for them first; single then throws
        // unless the type is offered exactly once.
        waitFor { viewModel.getWagerBarState().value.wagerTypes.isNotEmpty() }
        viewModel.onWagerTypeSelected(viewModel.getWagerBarState().value.wagerTypes.single { it.betTypeCode == type }, modifier)
        // Waits for both the runners and the wager flow carrying the chosen type, so later
        // selections apply to the new bet type.
        waitFor { viewModel.getRunnersListState().value.runners.isNotEmpty() && wagers.getWagerFlow().value?.betType?.betTypeCode == type }
        // Sorted by betting interest so that index n - 1 is runner n, which pickExacta and the
        // trifecta test rely on.
        return viewModel.getRunnersListState().value.runners.sortedBy { it.bettingInterest }
    }

    /** Opens the race and picks an exacta, [top] over [second]. */
    private fun pickExacta(top: Int, second: Int) {
        val runners = openRace(BetTypes.EXACTA)
        // Position 0 is the top leg. For example, pickExacta(1, 2) selects runners[0] at position
        // 0 and runners[1] at position 1.
        viewModel.onRunnerSelectionChanged(runners[top - 1], true, 0, emptyList())
        // The builder appears only after the first pick; this waits for it before adding the
        // second.
        waitFor { viewModel.getBetBuilderState().value.isVisible }
        // A second of 0 leaves the exacta with only its top leg.
        if (second > 0) viewModel.onRunnerSelectionChanged(runners[second - 1], true, 1, emptyList())
    }

    /** Clicks the builder's bet button once the composed button is enabled. */
    private fun clickBetNow() {
        // A substring match, because the label carries the amount, as in "BET NOW $1".
        val betNow = hasText("BET NOW", substring = true) and isEnabled()
        // Waits until a matching node is both present and enabled; a plain click could hit a
        // disabled button.
        waitFor { compose.onAllNodes(betNow).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(betNow).performClick()
    }

    /**
     * The !! fails the test at once if the backend gives no balance.
     */
    private fun balance() = call { api.getAccountBalance() }!!

    @Test
    fun exactaBuiltAndPlacedFromTheBetBuilderIsDebitedAndListedInMyBets() {
        // Read before anything is composed, so the debit is measured from the account as the test
        // found it.
        val before = balance()
        showBetBuilder()

        // One runner on top is no exacta yet: nothing to pay, nothing to place.
        pickExacta(1, 0)
        // compareTo rather than equals, so a zero at any scale (0 or 0.00) passes.
        assertEquals(0, BigDecimal.ZERO.compareTo(viewModel.getBetBuilderState().value.betTotal))
        compose.waitForIdle()
        compose.onNodeWithText("BET NOW").assertIsNotEnabled()

        // 1 over 2 at the least listed amount.
        viewModel.onRunnerSelectionChanged(viewModel.getRunnersListState().value.runners.single { it.bettingInterest == 2 }, true, 1, emptyList())
        // Waits for the enabled button and for the complete runner list string, so both legs are
        // in before the total is checked.
        waitFor { viewModel.getWagerSubmitState().value.isEnabled && viewModel.getBetBuilderState().value.runnerList == "1,WT,2" }
        // A straight exacta is one combination, so the total is the single bet amount, 1.00.
        // equals on BigDecimal also checks the two-decimal scale.
        assertEquals(BigDecimal("1.00"), viewModel.getBetBuilderState().value.betTotal)
        // The builder shows the pick once its state has reached the composition.
        waitFor { compose.onAllNodesWithText("1,WT,2").fetchSemanticsNodes().isNotEmpty() }
        // The bet button reads the amount beside its label.
        compose.onNodeWithText("BET NOW \$1").assertExists()

        clickBetNow()
        // The success sheet flag is set only after the submit goes through, so the backend is
        // queried only after that.
        waitFor { viewModel.getWagerSubmitState().value.showWagerSuccessSheet }

        // single relies on today's list holding only this bet.
        val bet = call { api.getBetTransactions() }.todaysWagers!!.single()
        assertEquals("EX", bet.poolType)
        assertEquals("1,WT,2", bet.runnersList)
        assertEquals("1.00", bet.totalCost)
        // The balance must drop by exactly the bet's total cost.
        assertEquals(before - BigDecimal("1.00"), balance())
    }

    @Test
    fun aFiftyCentTrifectaKeyOnThreeRunnersIsPlacedAndDebitedItsCost() {
        val before = balance()
        showBetBuilder()
        // With the key modifier, position 0 holds the key runner and position 1 holds the runners
        // it goes over.
        val runners = openRace(BetTypes.TRIFECTA, BetModifier.KeyModifier())
        // 2 on top, over 1 and 3 in either order: two $0.50 tickets (the amount goes out with its cents).
        viewModel.onRunnerSelectionChanged(runners[1], true, 0, emptyList())
        waitFor { viewModel.getBetBuilderState().value.isVisible }
        viewModel.onRunnerSelectionChanged(runners[0], true, 1, emptyList())
        viewModel.onRunnerSelectionChanged(runners[2], true, 1, emptyList())
        // Worked: one key over 2 and 3 in either order gives 2 tickets; 2 × 0.50 = 1.00. The wait
        // below uses a scale-sensitive equals, so it holds only once the total is at two decimals.
        viewModel.onBetAmountChanged(BigDecimal("0.50"))
        waitFor { viewModel.getWagerSubmitState().value.isEnabled && viewModel.getBetBuilderState().value.betTotal == BigDecimal("1.00") }
        clickBetNow()
        waitFor { viewModel.getWagerSubmitState().value.showWagerSuccessSheet }

        // My bets shows the key runner (2) apart from the two it goes over.
        val bet = call { AccountTransaction.fromResponse(api.getBetTransactions(), Date(), eventManager) }.single()
        assertEquals("1,3/2", bet.displayRunners)
        assertEquals(before - BigDecimal("1.00"), balance())
    }

    @Test
    fun aBetTheBalanceCannotCoverShowsTheBackendsRefusalAndDebitsNothing() {
        val before = balance()
        showBetBuilder()
        pickExacta(1, 2)
        // One combination at 300 makes a 300.00 total; the test expects the backend to refuse it
        // as more than the balance.
        viewModel.onBetAmountChanged(BigDecimal("300"))
        waitFor { viewModel.getWagerSubmitState().value.isEnabled && viewModel.getBetBuilderState().value.betTotal == BigDecimal("300.00") }
        clickBetNow()
        waitFor { viewModel.getWagerSubmitState().value.error != null }

        // The refusal reaches the view model as INSUFFICIENT_FUNDS. The composable under the
        // builder then shows the deposit-redirect text checked next.
        assertEquals(WagerErrors.INSUFFICIENT_FUNDS, viewModel.getWagerSubmitState().value.error)
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.dialog_error_message_deposit_redirect), ignoreCase = true).assertExists()
        // Nothing is debited, and today's wager list stays empty or absent.
        assertEquals(before, balance())
        assertTrue(call { api.getBetTransactions() }.todaysWagers.isNullOrEmpty())
    }

    @Test
    fun defaultBetTypeAndAmountSetInSettingsAreWhatTheBuilderOffers() {
        // Both settings view models write to the same UserSettings that the race view model reads
        // later.
        val selection = BetTypeSelectionViewModel(settings, eventManager)
        val amount = BetTypeSettingsViewModel(settings, FormValidator(), eventManager)
        // A Compose state flag: flipping it swaps the composed screen without a second setContent,
        // which the rule allows only once per test.
        var settingsShown by mutableStateOf(false)
        compose.setContent {
            // A bare NavController over the composition's context, given to the screens with no
            // graph.
            val nav = NavController(LocalContext.current)
            if (settingsShown) BetTypeSettingsScreen(amount, nav) else BetTypeSelectionScreen(selection, navController = nav)
        }
        waitFor { selection.uiState.betTypes.isNotEmpty() }
        // Matches the Exacta item by its test tag, which is formatted from a string resource with
        // the type's name.
        val exacta = hasTestTag(context.getString(R.string.bet_settings_betTypes_item_testTag, "Exacta"))
        // Scrolls until the item is on screen, so the click that follows can reach it.
        compose.onNode(hasScrollAction()).performScrollToNode(exacta)
        compose.onNode(exacta).performClick()
        // closeScreen is the selection screen's signal that the choice has been stored.
        waitFor { selection.uiState.closeScreen }

        // Back on the bet-type settings: the default amount turned on and set to $5.
        settingsShown = true
        // Calling waitForIdle inside the condition lets the swapped-in screen compose and load
        // before each check.
        waitFor { compose.waitForIdle(); amount.state.betType?.betType == BetTypes.EXACTA }
        compose.onNodeWithText(context.getString(R.string.enable_default_bet_amount)).performClick()
        compose.onNodeWithText(context.getString(R.string.default_bet_amount)).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("5")
        // The confirm button's text is matched in upper case.
        compose.onNodeWithText(context.getString(R.string.lbl_confirm).uppercase()).performClick()
        // equals on BigDecimal is scale-sensitive, so this holds only for the typed 5 stored at
        // scale 0.
        waitFor { amount.state.defaultBetAmount == BigDecimal("5") }

        val race = call { tracks.loadTrack("mwd", TrackType.Thoroughbred, null) }!!.races.single { it.raceNumber == 3 }
        call { wagers.loadBetAmounts() }
        viewModel.onViewInitialized(race.raceKey, owner, ProgramSection.BASIC)
        // Unlike openRace, no type is selected by hand; the test waits for one to appear after
        // onRaceActive.
        viewModel.onRaceActive()
        waitFor { viewModel.getWagerBarState().value.selectedWagerType != null }
        assertEquals(BetTypes.EXACTA, viewModel.getWagerBarState().value.selectedWagerType)
        // The amount set in settings must reach the wager flow unchanged, still at scale 0.
        assertEquals(BigDecimal("5"), wagers.getWagerFlow().value!!.betAmount)
    }

    /** This user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        override val locationContext = context
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        override val locationSettingsClient = LocationServices.getSettingsClient(context)
        override val eventManager = this@RaceViewModelTest.eventManager
        // Both geocode calls throw, so a submit that asked for a location would fail the test.
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }
}
