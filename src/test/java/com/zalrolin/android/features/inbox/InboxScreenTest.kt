package com.zalrolin.android.features.inbox

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import analytics.braze.BrazeAnalytics
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.inbox.InboxScreen
import inbox.InboxManager
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inbox on its view model and the messaging service the app attaches (the Braze stand-in, which holds no messages). */
@RunWith(RobolectricTestRunner::class)
class InboxScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun anInboxWithoutMessagesShowsItsEmptyScreen() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = InboxManager().apply { attachProvider(BrazeAnalytics.getOrCreate(context)!!) }
        val viewModel = InboxViewModel(manager)
        compose.setContent { InboxScreen(NavController(context), viewModel) }
        compose.onNodeWithText("No messages").assertIsDisplayed()
        compose.onNodeWithText("Delete").assertDoesNotExist()
    }
}
