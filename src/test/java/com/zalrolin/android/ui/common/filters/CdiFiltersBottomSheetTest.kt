/*
 * Covers the filter bottom sheet and the map helpers behind it. Filters live in a map from a
 * group's header string resource to its FilterItem list, and that map keeps insertion order. The
 * sheet renders a header and a switch per item and reports each toggle with the item and its
 * header. The helpers change visibility or summarize the map without any UI.
 */
package com.zalrolin.android.ui.common.filters

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.hostedComposeRule
import android.content.Context
import com.zalrolin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CdiFiltersBottomSheetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * Speed group: wet-fast is on and has a short name, dry-fast is off and has none.
     */
    private val speed = listOf(
        FilterItem(R.string.filter_wet_fast, R.string.filtershort_wet_fast, isVisible = true, active = true),
        FilterItem(R.string.filter_dry_fast, isVisible = true, active = false),
    )
    /**
     * Breed group: both are on, so neither is the group's last active filter.
     */
    private val breed = listOf(
        FilterItem(R.string.filter_tb, R.string.filtershort_tb, isVisible = true, active = true),
        FilterItem(R.string.filter_qh, R.string.filtershort_qh, isVisible = true, active = true),
    )

    @Test
    fun sheetShowsHeadersAndLocksTheOnlyActiveFilterOfAGroup() {
        val toggled = mutableListOf<Pair<FilterItem, Int>>()
        compose.setContent {
            CdiFiltersBottomSheetContent(
                CdiFilterBottomSheetState(filters = mapOf(R.string.filter_speed to speed, R.string.filter_breed to breed))
            ) { item, header -> toggled += item to header }
        }

        compose.onNodeWithText(context.getString(R.string.filter_speed)).assertExists()
        // The switches come in map order: the two speed items, then the two breed items.
        val switches = compose.onAllNodes(isToggleable())
        // Wet-fast is the speed group's only active filter, so it cannot be switched off.
        switches[0].assertIsOn().assertIsNotEnabled()
        switches[1].assertIsOff().assertIsEnabled()
        // filter_tb stays enabled because filter_qh is active too.
        switches[2].assertIsOn().assertIsEnabled()

        switches[3].performClick()
        // The toggle is reported, not applied: the list holds filter_qh paired with the breed
        // header.
        assertEquals(listOf(breed[1] to R.string.filter_breed), toggled)
    }

    @Test
    fun hidingTheOnlyActiveFilterOfAGroupResetsEveryFilter() {
        var resets = 0
        val filters = mapOf(R.string.filter_speed to speed, R.string.filter_breed to breed)

        // Hiding wet-fast leaves speed with nothing active, so the callback runs once and every
        // filter comes back active.
        val result = filters.withFilterVisibility(R.string.filter_speed, R.string.filter_wet_fast, false) { resets++ }

        assertEquals(1, resets)
        assertTrue(result.allFiltersActive())
        // The hidden item itself stays hidden.
        assertEquals(false, result.getValue(R.string.filter_speed)[0].isVisible)
    }

    @Test
    fun summaryNamesTheActiveFiltersOfGroupsWithADeselection() {
        val filters = mapOf(R.string.filter_speed to speed, R.string.filter_breed to breed)

        // Breed has no deselection, so only speed's active filter is named, and by its short name.
        assertEquals(listOf(R.string.filtershort_wet_fast), filters.activeFilterShortNames())
        assertEquals(listOf(R.string.filter_dry_fast), filters.inactiveFilterNames())
        // The copy reports no group with a deselection, so its summary is empty.
        assertEquals(emptyList<Int>(), filters.copyFilterMap().activeFilterShortNames())
    }
}
