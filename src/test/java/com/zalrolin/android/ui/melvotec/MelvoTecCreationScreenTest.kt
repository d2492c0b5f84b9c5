/*
 * Signs the demo user in on the StandInBackend, builds an $8 win wager on the app's
 * WagerRepository, and opens MelvoTecCreationScreen over a MelvoTecCreationViewModel that reads
 * that wager. The repository instance built here is the one the view model is given, which is how
 * the wager created in showForm reaches the form. Tests then edit the share count on screen, press
 * the create button found by its tag, and check through the api what the backend recorded: the
 * placed wager, the debit from the balance and, on success, the text of the share intent. Refused
 * inputs must leave the day's wagers empty.
 */
package com.zalrolin.android.ui.melvotec

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import app.melvotec.ShareSheetState
import com.google.android.gms.location.LocationServices
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.math.BigDecimal

/** The captain's bet-share form, on its view model and the app's repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MelvoTecCreationScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private val api = appObject<VolleyCdiApi>()
    private val users = appObject<UserRepository>()
    /**
     * Built once per test and passed to the view model, so the wager created and the runner
     * selected here are what the form shows.
     */
    private val wagers = WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, eventManager), FirebaseConfig(), eventManager)

    /** The host activity's part: this user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        // The reverse-geocode calls below throw through error, so any test that reached them would
        // fail.
        override val locationContext = app
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(app)
        override val locationSettingsClient = LocationServices.getSettingsClient(app)
        override val eventManager = this@MelvoTecCreationScreenTest.eventManager
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }


    /** Signed in, an $8 win bet on runner 5 of Maplewood's fourth race built on the program, and the form on it. */
    private fun showForm(): MelvoTecCreationViewModel {
        callWhileIdling { users.login("demo", "Racing123!") }
        // Bet types must be fetched before createWager, which takes the WIN entry; single throws
        // if there is none or more than one.
        val betTypes = callWhileIdling { wagers.getBetTypesForRace("MWD", TrackType.Thoroughbred, 4, null) }
        callWhileIdling { wagers.loadBetAmounts() }
        wagers.createWager("MWD", TrackType.Thoroughbred, 4, betTypes.single { it.betTypeCode == BetTypes.WIN }, betAmount = BigDecimal("8"))
        // Runner 5 is selected on the wager just created.
        wagers.selectRunner(SelectedRunner(5, 1, listOf()))
        val viewModel = MelvoTecCreationViewModel(
            app, wagers, users, MelvoTecRepository(api), FormValidator(), eventManager, VideoRepository(api, eventManager),
            FundingRepository(api, eventManager, Dispatchers.IO), TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
            AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
            SavedStateHandle(mapOf("melvoTecCreationData" to MelvoTecCreationNavData("Maplewood Downs", System.currentTimeMillis() + 1_800_000)))
        )
        // BigDecimal equality counts scale, so the total must be exactly 8.00, not 8.
        idleMainLooperUntil { viewModel.uiState.melvoTecCreationData?.betTotal == BigDecimal("8.00") }
        compose.setContent {
            MelvoTecCreationScreen(viewModel, locationProvider, ZenDeskChat("", app, api),
                shareSheetState = ShareSheetState(onShareBetClicked = viewModel::onShareBetClicked, onShareSheetClosed = viewModel::onShareSheetClosed))
        }
        return viewModel
    }

    /**
     * The button is found by its tag and scrolled into view before any assertion or click.
     */
    private fun button() = compose.onNodeWithTag(app.getString(R.string.melvotec_create_button_tag)).performScrollTo()

    @Test
    fun theFilledFormPlacesTheBetShareAndItsLinkIsShared() {
        val viewModel = showForm()
        // The balance before placing, compared with the balance afterwards.
        val before = callWhileIdling { api.getAccountBalance() }!!
        // The share count field starts at 2 and is set to 4.
        compose.onNodeWithText("2").performTextReplacement("4")
        button().performClick()
        // Waits until the view model reports the share button, which follows a successful create.
        idleMainLooperUntil { viewModel.successState.melvoTecActionState.showShareButton }

        // single fails unless exactly one wager was placed today.
        val bet = callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single()
        assertEquals(viewModel.uiState.melvoTecId.toString(), bet.melvoTecId)
        assertEquals("4", bet.melvoTecNumberOfShares)
        assertEquals("8.00", bet.melvoTecCost)
        // The captain keeps one share of four: a quarter of the ticket is debited.
        assertEquals(before - BigDecimal("2.00"), callWhileIdling { api.getAccountBalance() })
        compose.onNodeWithText(app.getString(R.string.success_message).uppercase()).assertExists()
        compose.onNodeWithText(app.getString(R.string.share_bet_button).uppercase()).performClick()
        compose.waitForIdle()
        // The share button starts a chooser; its EXTRA_INTENT carries the send intent, whose
        // EXTRA_TEXT is the shared message.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message holds the join link ending in the bet's id, and the price of one share: 8.00
        // over 4 is $2.
        assertTrue(shared, shared.contains("https://www.wagering.example/bet-share/join/${bet.melvoTecId}"))
        assertTrue(shared, shared.contains("$2"))
    }

    @Test
    fun amountsAndShareCountsTheValidatorsRefuseSubmitNothing() {
        val viewModel = showForm()
        // The validator is called directly: an amount of 1 is below the minimum and gets
        // amount_error.
        val belowMinimum = BetAmountValidator(viewModel)(InputState("1"))
        assertEquals(R.string.amount_error, (belowMinimum as InputValidation.ValidationError).message!!.resourceId)

        compose.onNodeWithText("2").performTextReplacement("11")
        // Eleven shares exceed the limit of 10 named in the error.
        compose.onNodeWithText(app.getString(R.string.melvotec_shares_split_error, 10)).assertExists()
        // The disabled button takes the click without creating anything.
        button().assertIsNotEnabled().performClick()
        compose.onNodeWithText("11").performTextReplacement("1")
        // One share is refused too, so the button stays disabled.
        button().assertIsNotEnabled().performClick()
        compose.waitForIdle()

        // No wager reached the backend from either refused form.
        assertTrue(callWhileIdling { api.getBetTransactions() }.todaysWagers!!.isEmpty())
    }
}
