/*
 * Renders WagerErrorContent for LOCATION_NOT_ALLOWED and checks that the permission message
 * appears upper-cased. It then taps the settings button and checks that onActionClick receives
 * that same error.
 */
package wager

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WagerErrorContentTest {

    private val compose = createComposeRule()

    /**
     * The compose rule carries no annotation of its own: it runs inside the chain that
     * hostedComposeRule builds. It must therefore be declared above this property so it is
     * initialized when the chain is built.
     */
    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theSheetShowsTheErrorAndItsActionHandsTheErrorBack() {
        val actions = mutableListOf<WagerErrors>()
        compose.setContent { WagerErrorContent(WagerErrors.LOCATION_NOT_ALLOWED, onActionClick = { actions += it }) }

        compose.onNodeWithText(context.getString(R.string.get_location_error_permission_donot_ask_again).uppercase())
            .assertExists()
        compose.onNodeWithText(context.getString(R.string.dialog_settings_button)).performClick()
        // One click must give exactly one callback with exactly this error.
        assertEquals(listOf(WagerErrors.LOCATION_NOT_ALLOWED), actions)
    }
}
