/*
 * Renders a plain ListHeader and a CollapsibleListHeader together and checks that only the one
 * given an action exposes a click, which runs that action once per tap.
 */
package com.zalrolin.android.ui.common

import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.junit4.createComposeRule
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
class ListHeaderTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun headerIsClickableOnlyWithAnAction() {
        var clicks = 0
        compose.setContent {
            // No action is passed, so this header has no click semantics.
            ListHeader(headerText = "Today")
            CollapsibleListHeader(headerText = "Favorites", contentDescription = "expand", action = { clicks++ })
        }

        compose.onNodeWithText("Today").assertHasNoClickAction()
        compose.onNodeWithText("Favorites").assertHasClickAction().performClick()
        // One tap gives one call of the action.
        assertEquals(1, clicks)
    }
}
