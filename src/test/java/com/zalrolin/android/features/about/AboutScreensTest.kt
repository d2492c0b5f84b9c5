/*
 * Renders the contact and terms Compose screens in a ComponentActivity, on view models that read
 * from a UserRepository against the StandInBackend. The closing rule has order 0, so it wraps the
 * hosted compose rules. Its after therefore runs only once the activity is torn down, which closes
 * the backend last. The repository and database are lazy, so they are first made inside a test,
 * after the rules have started.
 */
package com.zalrolin.android.features.about

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import about.ContactScreen
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The contact and terms screens on their view models, showing what the stand-in backend serves. */
@RunWith(RobolectricTestRunner::class)
class AboutScreensTest {
    /**
     * Passed to hostedComposeRule, whose RuleChain is the order-1 rule.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Created when the instance is built, before any rule runs, so the backend is up when the
     * activity starts.
     */
    private val backend = StandInBackend()
    /**
     * A getter, because compose.activity exists only once the rule has launched the activity.
     */
    private val context get() = compose.activity
    private val db by lazy { appObject<DaoProvider>() }
    private val users by lazy {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        appObject<UserRepository>()
    }


    @Test
    fun theContactScreenOffersTheServersDeleteAccountLink() {
        val viewModel = ContactViewModel(users)
        // Records the URL the tertiary action sees, so the click can be checked without opening a
        // page.
        var opened = ""
        compose.setContent { ContactScreen(state = viewModel.contactState, onTertiaryAction = { opened = viewModel.contactState.deleteAccountUrl }) }
        // The third button shows only once the server's link has come and is a well-formed address.
        idleMainLooperUntil { viewModel.contactState.isDeleteAccountUrlValid }
        // The EMAIL button is the one wired to the tertiary action. It is scrolled into view
        // before the click.
        compose.onNodeWithText("EMAIL").performScrollTo().performClick()
        assertEquals("https://support.example/delete-account", opened)
    }

    @Test
    fun theTermsScreenShowsTheServersTerms() {
        val viewModel = TermsConditionsViewModel(users, SavedStateHandle(mapOf("showBackArrow" to true)))
        compose.setContent { TermsConditionsScreen(viewModel) }
        // The title shows before the terms have loaded.
        compose.onNodeWithText("Terms of use").assertExists()
        idleMainLooperUntil { !viewModel.uiState.value.isLoading && viewModel.uiState.value.content.isNotEmpty() }
        // waitForIdle lets Compose draw the loaded content before the view tree is read.
        compose.waitForIdle()
        // The terms are HTML, drawn by a TextView.
        fun texts(view: View): List<CharSequence> =
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text)
        val shown = texts(context.window.decorView).map { it.toString() }
        assertEquals(listOf("Wagering is for entertainment. You must be 21 or older and in an eligible state."), shown)
    }
}
