/*
 * Composes JalraNixDialogFragment's ScreenContent straight into a compose rule, without showing
 * the fragment, and checks its texts and which listener each button runs. show builds every dialog
 * through newInstance with a fixed title, message and positive label, and varies only the negative
 * label.
 */
package com.zalrolin.android.components.dialogs

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JalraNixDialogFragmentTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Names of the listeners that ran, in click order.
     */
    private val clicks = mutableListOf<String>()

    private fun show(negativeButtonText: String?) {
        val dialog = JalraNixDialogFragment.newInstance(
            "Saved", null, "Your stable was saved", "Done", negativeButtonText, JalraNixDialogStyle.CheckSuccess
        )
        // The listeners are attached to the fragment before its content is composed.
        dialog.setPositiveListener { clicks += "positive" }
        dialog.setNegativeListener { clicks += "negative" }
        compose.setContent { dialog.ScreenContent() }
    }

    @Test
    fun eachButtonCallsItsOwnListener() {
        show(negativeButtonText = "Undo")

        // The title and button labels appear upper-cased, so the title given as Saved is found as
        // SAVED. The message keeps its case.
        compose.onNodeWithText("SAVED").assertExists()
        compose.onNodeWithText("Your stable was saved").assertExists()
        compose.onNodeWithText("DONE").performClick()
        compose.onNodeWithText("UNDO").performClick()

        assertEquals(listOf("positive", "negative"), clicks)
    }

    @Test
    fun withoutNegativeTextOnlyThePositiveButtonShows() {
        show(negativeButtonText = null)

        compose.onAllNodesWithText("DONE").assertCountEquals(1)
        // With a null negative label there is exactly one clickable node on screen: the positive
        // button.
        compose.onAllNodes(hasClickAction()).assertCountEquals(1)
    }
}
