/*
 * Shows InboxScreen with a view model built on an InboxManager to which the BrazeAnalytics
 * instance is attached. Messages come from the content cards cached on the Braze instance: a test
 * adds them before show, so the first load lists them. tearDown empties that cache, because it
 * belongs to the application-wide Braze instance and would otherwise carry over to the next test.
 */
package com.zalrolin.android.features.inbox

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import analytics.braze.BrazeAnalytics
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.inbox.InboxScreen
import inbox.InboxManager
import com.braze.Braze
import com.braze.models.cards.Card
import com.zalrolin.android.R
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inbox on its view model and the messaging service the app attaches (the Braze stand-in). */
@RunWith(RobolectricTestRunner::class)
class InboxScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun show() {
        // A new manager and view model are made on every call. The !! fails the test if
        // getOrCreate returns null.
        val manager = InboxManager().apply { attachProvider(BrazeAnalytics.getOrCreate(context)!!) }
        val viewModel = InboxViewModel(manager)
        compose.setContent { InboxScreen(NavController(context), viewModel) }
    }

    @After
    fun tearDown() = Braze.getInstance(context).cachedContentCards.clear()

    @Test
    fun anInboxWithoutMessagesShowsItsEmptyScreen() {
        show()
        compose.onNodeWithText("No messages").assertIsDisplayed()
        compose.onNodeWithText("Delete").assertDoesNotExist()
    }

    @Test
    fun theServicesMessagesAreListedAndDeletingThemEmptiesTheInbox() {
        // The card is cached before show, so the view model's first load already sees it.
        Braze.getInstance(context).cachedContentCards += Card("Welcome", "Your first bet is on us")
        show()
        compose.onNodeWithText("Your first bet is on us").assertIsDisplayed()
        compose.onNodeWithText("Delete").performClick()
        // The confirm dialog's button is matched ignoring case, so a label in different capitals
        // still matches the action_ok text.
        compose.onNodeWithText(context.getString(R.string.action_ok), ignoreCase = true).performClick()
        compose.onNodeWithText("No messages").assertIsDisplayed()
        compose.onNodeWithText("Delete").assertDoesNotExist()
    }
}
