/*
 * Renders CdiActionButtons under Robolectric from two ButtonState values. It checks what those
 * states control: whether a button exists, whether a loading button shows its label, whether a
 * button is enabled, and which onClick a tap runs. Buttons are found by their English text. The
 * assertions read R.string.cancel as Cancel and R.string.login_head as Continue.
 */
package app.ui.components

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.state.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CdiActionButtonsTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun hiddenStateLeavesItsButtonOutAndPrimaryRunsItsStateClick() {
        // Records which ButtonState's onClick ran, in the order they ran.
        val clicks = mutableListOf<String>()
        compose.setContent {
            CdiActionButtons(
                secondaryText = ButtonState(LocalizedString(R.string.cancel), isVisible = false, onClick = { clicks += "back" }),
                primaryText = ButtonState(LocalizedString(R.string.login_head), isEnabled = true, onClick = { clicks += "next" })
            )
        }

        // isVisible = false removes the node from the tree altogether.
        compose.onNodeWithText("Cancel").assertDoesNotExist()
        compose.onNodeWithText("Continue").performClick()
        // Only the primary button's click was recorded.
        assertEquals(listOf("next"), clicks)
    }

    @Test
    fun loadingButtonShowsNoLabelAndDisabledButtonIgnoresClicks() {
        var clicks = 0
        compose.setContent {
            CdiActionButtons(
                secondaryText = ButtonState(LocalizedString(R.string.cancel), onClick = { clicks++ }),
                primaryText = ButtonState(LocalizedString(R.string.login_head), isEnabled = true, isLoading = true)
            )
        }

        // While isLoading is set, the primary button shows no label text.
        compose.onNodeWithText("Continue").assertDoesNotExist()
        // This secondary button, built without isEnabled, shows as not enabled. The click is still
        // performed, and it must leave the counter at 0.
        compose.onNodeWithText("Cancel").assertIsNotEnabled().performClick()
        assertEquals(0, clicks)
    }
}
