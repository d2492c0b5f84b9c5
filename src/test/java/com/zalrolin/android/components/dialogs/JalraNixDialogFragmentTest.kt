/*
 * Composes JalraNixDialogFragment's ScreenContent directly, with no fragment transaction, and
 * checks what the user sees. It checks the texts, which show in capitals, and that each button
 * calls its own listener. It checks that a null negative text leaves a single clickable node. It
 * checks that the Error style paints at least one pixel in the theme's error colour. The clicks
 * list records listener calls in the order they happen.
 */
package com.zalrolin.android.components.dialogs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ui.theme.affiliate.AffiliateTheme

@RunWith(RobolectricTestRunner::class)
class JalraNixDialogFragmentTest {

    private val compose = createComposeRule()

    /**
     * The compose rule runs inside the chain that hostedComposeRule builds around it.
     */
    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Each listener appends its own tag, so the assertion checks both which listeners ran and in
     * what order.
     */
    private val clicks = mutableListOf<String>()

    private fun show(negativeButtonText: String?) {
        // Only the negative text and the style vary between tests. The visible checks show "Saved"
        // as "SAVED" and "Done" as "DONE".
        val dialog = JalraNixDialogFragment.newInstance(
            "Saved", null, "Your stable was saved", "Done", negativeButtonText, JalraNixDialogStyle.CheckSuccess
        )
        dialog.setPositiveListener { clicks += "positive" }
        dialog.setNegativeListener { clicks += "negative" }
        compose.setContent { dialog.ScreenContent() }
    }

    @Test
    fun eachButtonCallsItsOwnListener() {
        show(negativeButtonText = "Undo")

        compose.onNodeWithText("SAVED").assertExists()
        compose.onNodeWithText("Your stable was saved").assertExists()
        // Clicking DONE before UNDO must give ["positive", "negative"] in that order.
        compose.onNodeWithText("DONE").performClick()
        compose.onNodeWithText("UNDO").performClick()

        assertEquals(listOf("positive", "negative"), clicks)
    }

    @Test
    fun withoutNegativeTextOnlyThePositiveButtonShows() {
        show(negativeButtonText = null)

        compose.onAllNodesWithText("DONE").assertCountEquals(1)
        // One clickable node means the positive button is the only button composed.
        compose.onAllNodes(hasClickAction()).assertCountEquals(1)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon drawn, as the device run draws it
    fun theErrorStyleShowsTheErrorIcon() {
        val dialog = JalraNixDialogFragment.newInstance("Error", null, "Please try again", "OK", null, JalraNixDialogStyle.Error)
        lateinit var view: View
        // Holds the ARGB int of AffiliateTheme's error colour, read during composition so it comes
        // from the same theme values.
        var error = 0
        // The host View is captured from LocalView so it can be drawn into a bitmap after
        // composition settles.
        compose.setContent { view = LocalView.current; AffiliateTheme { error = MaterialTheme.colors.error.toArgb() }; dialog.ScreenContent() }
        compose.waitForIdle()
        // The bitmap matches the view's size, and the view draws itself into it through a Canvas.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Scans every pixel and passes as soon as any one exactly equals the error colour.
        assertTrue((0 until screen.width).any { x -> (0 until screen.height).any { y -> screen.getPixel(x, y) == error } })
    }
}
