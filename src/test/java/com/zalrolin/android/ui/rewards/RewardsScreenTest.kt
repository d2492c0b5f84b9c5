/*
 * Tests the rewards screen on RewardsViewModel with a signed-in user. showScreen places a $2 bet
 * through the user's api so the points balance moves off its seed value, renders RewardsScreen and
 * waits for the loaded balance. Each test then redeems, with the default amount or a larger one,
 * and checks the screen's success or error state against the points the backend still reports
 * afterwards.
 */
package com.zalrolin.android.ui.rewards

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.appObject
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.math.BigDecimal

/** The rewards screen on its view model: the backend's points balance, redeemed or refused. */
@RunWith(RobolectricTestRunner::class)
class RewardsScreenTest {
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
    private val user = SignedInUser()
    /**
     * The second argument comes from appObject, with its type inferred from the constructor
     * parameter.
     */
    private val viewModel = RewardsViewModel(user.users, appObject())


    /** A $2 bet earns 2 points on the seed's 500: 502 held, 500 redeemable. */
    private fun showScreen() {
        // A $2 bet on race 4 at MWD, placed straight at the backend before the screen loads its
        // points.
        callWhileIdling { user.api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("2"), "3", null, "") }
        compose.setContent { RewardsScreen(viewModel, NavController(LocalContext.current)) }
        // Polls with Compose settling between checks until the view model has its first balance.
        waitFor { !viewModel.uiState.value.loading }
        // The tag carries the points shown, so the balance of 502 is checked without depending on
        // how it is formatted.
        compose.onNodeWithTag("rewards_points_502").assertIsDisplayed()
    }

    private fun waitFor(condition: () -> Boolean) {
        idleMainLooperUntil { compose.waitForIdle(); condition() }
    }

    @Test
    fun redeemingConvertsThePointsAtTheBackend() {
        showScreen()
        compose.onNodeWithText("Redeem").performClick()
        waitFor { viewModel.uiState.value.showSuccess }
        compose.onNodeWithText("You redeemed $5").assertIsDisplayed()
        // The default redeem used 500 of the 502 points: 502 − 500 leaves 2.
        assertEquals(2, callWhileIdling { user.api.getRewards() }.totalPointsAvailable?.toInt())
    }

    @Test
    fun aRefusedRedeemShowsTheErrorAndKeepsThePoints() {
        showScreen()
        // 600 is more than the 500 that can be redeemed, so the backend refuses.
        viewModel.selectAmount(600)
        compose.onNodeWithText("Redeem").performClick()
        waitFor { viewModel.uiState.value.warningMessage != null }
        compose.onNodeWithTag("rewards_error_banner").assertIsDisplayed()
        compose.onNodeWithText("Your rewards could not be redeemed", substring = true).assertIsDisplayed()
        compose.onNodeWithTag("rewards_points_502").assertIsDisplayed()
        // The refusal left the backend balance at 502.
        assertEquals(502, callWhileIdling { user.api.getRewards() }.totalPointsAvailable?.toInt())
    }
}
