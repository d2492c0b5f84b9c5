/*
 * Renders CdiTabRow with a two-tab state and with none. It checks which tab the row marks
 * selected, that a click reports the tab's index, and that without a TabRowState no tab content is
 * drawn.
 */
package com.zalrolin.android.ui.common

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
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
class CdiTabRowTest {

    /**
     * Entry order sets the indexes: POOLS is 0 and PROBABLES is 1.
     */
    private enum class RaceTab(val title: String) : Tab { POOLS("pools"), PROBABLES("probables") }

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun rowMarksTheStateSelectedTabAndReportsClicks() {
        val clicked = mutableListOf<Int>()
        compose.setContent {
            CdiTabRow(tabRowState = TabRowState(RaceTab.entries, selectedTabIndex = 1)) { indexed ->
                TextTab(
                    selected = indexed.selected,
                    onClick = { clicked += indexed.index },
                    text = (indexed.tab as RaceTab).title
                )
            }
        }

        // Tab labels are shown upper-cased.
        compose.onNodeWithText("PROBABLES").assertIsSelected()
        // Clicking the unselected POOLS tab records its index, 0, through the onClick each tab
        // closes over.
        compose.onNodeWithText("POOLS").assertIsNotSelected().performClick()
        assertEquals(listOf(0), clicked)
    }

    @Test
    fun rowWithoutAStateDrawsNothing() {
        // No TabRowState is passed, so the tab given as content is expected not to appear at all.
        compose.setContent { CdiTabRow { TextTab(onClick = {}, text = "pools") } }
        compose.onNodeWithText("POOLS").assertDoesNotExist()
    }
}
