package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.selectedTab
import com.zalrolin.android.utilities.tabs
import com.zalrolin.wagerutils.enums.WagerTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WageringTabsView : MotionLayout {
    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, 0)

    constructor(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        View.inflate(context, R.layout.view_wagering_tabs, this)
        // The styled attributes are read and recycled straight away, and no values are taken from
        // them.
        context.obtainStyledAttributes(attrSet, R.styleable.WageringTabsView).recycle()
    }

    /**
     * This is resolved on each access, because the owner is only available once the view is
     * attached to a tree that has one.
     */
    private val lifecycleScope: CoroutineScope? get() = findViewTreeLifecycleOwner()?.lifecycleScope

    private val wagerTabsContainer by lazyFindView<MotionLayout>(R.id.wagerTabsContainer)
    private val wagerTypeTabs by lazyFindView<TabLayout>(R.id.wagerTypeTabs)
    private val selectedWagerType by lazyFindView<TextView>(R.id.selectedWagerType)
    private val selectedWagerIndicator by lazyFindView<View>(R.id.selectedWagerIndicator)
    private val modifierTabs by lazyFindView<TabLayout>(R.id.modifierTabs)
    private val multiRaceTabs by lazyFindView<TabLayout>(R.id.multiRaceTabs)
    private val modifierBackArrow by lazyFindView<ImageView>(R.id.modifierBackArrow)

    private val wagerTypeTabListener = WagerTypeTabListener()
    private val modifierTabListener = ModifierTabListener()
    private val multiRaceTabListener = MultiRaceTabListener()

    interface TabSelectionListener {
        fun onWagerTypeTabSelected(wagerType: BetType)
        fun onModifierTabSelected(modifier: BetModifier, wagerType: BetType?)
        fun onMultiRaceTabSelected(raceOffset: Int, wagerBarRaceOffset: Int)
    }

    private var tabListener: TabSelectionListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        wagerTypeTabs.addOnTabSelectedListener(wagerTypeTabListener)
        modifierTabs.addOnTabSelectedListener(modifierTabListener)
        multiRaceTabs.addOnTabSelectedListener(multiRaceTabListener)

        modifierBackArrow.setOnClickListener { showBasicState() }
        selectedWagerType.setOnClickListener { showBasicState() }
        selectedWagerIndicator.setOnClickListener { showBasicState() }
    }

    fun clearTabListeners() {
        // The states are reset before the listeners are detached, so any selection callbacks
        // raised by these state changes still reach the listeners.
        if (currentState != R.id.collapsed) {
            transitionToState(R.id.collapsed)
        }
        if (wagerTabsContainer.currentState != R.id.hidden) {
            wagerTabsContainer.transitionToState(R.id.hidden)
        }
        wagerTypeTabs.removeOnTabSelectedListener(wagerTypeTabListener)
        modifierTabs.removeOnTabSelectedListener(modifierTabListener)
        multiRaceTabs.removeOnTabSelectedListener(multiRaceTabListener)
    }

    fun setOnTabSelectedListener(tabListener: TabSelectionListener?) {
        this.tabListener = tabListener
    }

    /**
     * Adds tabs to the wager type bar if necessary. Selects the designated [selectedWagerType].
     */
    fun setWagerTypes(wagerTypes: List<BetType>, selectedWagerType: BetTypes?) {
        // Tabs are built only once. Later calls with a different list leave the existing tabs and
        // the current selection unchanged.
        if (wagerTypeTabs.tabCount == 0) {
            wagerTypeTabs.removeAllTabs()

            var wagerTypeTabToSelect: TabLayout.Tab? = null
            for (type in wagerTypes) {
                val tab = wagerTypeTabs.newTab()
                tab.setText(type.betTypeCode.displayName)
                tab.setTag(type)
                wagerTypeTabs.addTab(tab, false)
                // If several types share the requested code, the last matching tab wins. If none
                // match, nothing is selected.
                if (type.betTypeCode == selectedWagerType) {
                    wagerTypeTabToSelect = tab
                }
            }

            if (wagerTypeTabToSelect != null) {
                lifecycleScope?.launch {
                    // Selection is deferred by 16 ms and runs on the lifecycle owner's scope, so
                    // it happens after the tabs have been added. If the view has no lifecycle
                    // owner yet, the scope is null and no tab is selected here.
                    delay(16)
                    wagerTypeTabToSelect.select()
                }
            }
        }
    }

    /**
     * Provides the necessary details for the wagering tabs to show the proper collapsed state or to display
     * elements and scroll them into view.
     *
     * Note that [baseRaceNumber] is a race number while [visibleRaceOffset] is a position. It would be
     * imprudent to assume that the indexes and race numbers match up, so they must be provided separately.
     *
     * Note that [visibleRaceOffset] represents an **index** rather than a **race number**. For example,
     * the first position has index 0. Providing an index here prevents this logic from making assumptions
     * about the available races and their order.
     *
     * The multi-race legs are taken from the selected bet type; [raceLegs] is not read.
     */
    fun selectWager(selectedWagerType: BetTypes? = null, selectedModifier: BetModifier? = null,
                    baseRaceNumber: Int = 0, visibleRaceOffset: Int = 0,
                    raceLegs: List<Int>? = null) {
        // The UI should contain a selected state for the wager type, so we should show the collapsed state
        // and try to scroll it into view

        // The UI should show the allowable modifiers for this wager type and highlight the selected one

        // The UI should contain a selected state for the race number, and show the other legs

        val selectedTab = wagerTypeTabs.tabs.firstOrNull { (it.tag as BetType).betTypeCode == selectedWagerType }
        if (selectedTab != null) {
            if (!selectedTab.isSelected) {
                selectedTab.select()
            }

            val betTypeData = selectedTab.tag as BetType

            when (betTypeData.betTypeCode.wagerType) {
                WagerTypes.BASIC -> {
                    showBasicState()
                }
                WagerTypes.EXOTIC -> {
                    selectModifier(betTypeData.betTypeCode, selectedModifier)
                }
                WagerTypes.MULTIRACE -> {
                    refreshMultiRaceTabs(baseRaceNumber, betTypeData, visibleRaceOffset)
                }
            }
        }
    }

    /**
     * This returns null when no tab is selected or when the selected tab's tag is not a BetType.
     */
    val selectedBetType get() = wagerTypeTabs.getTabAt(wagerTypeTabs.selectedTabPosition)?.tag as? BetType

    private fun refreshMultiRaceTabs(baseRaceNumber: Int, betTypeData: BetType, visibleRaceOffset: Int) {
        val legs = betTypeData.raceLegs ?: emptyList()

        // Both label lists are sorted before comparing, so the same set of legs in a different
        // order does not force a rebuild. The labels come from the same string resource used in
        // populateMultiRaceTabs, so matching legs give equal strings.
        val tabTexts = legs.map { resources.getString(R.string.label_race_number, it) }.sorted()
        val currentTexts = multiRaceTabs.tabs.map { "${it.text}" }.sorted()

        val tabsNeedPopulating = tabTexts != currentTexts
        // The tabs are rebuilt whenever this view is not in the raceSelected state, even if the
        // labels already match, so the state change in showMultiRaceState also happens.
        if (currentState != R.id.raceSelected || tabsNeedPopulating) {
            populateMultiRaceTabs(baseRaceNumber, legs, visibleRaceOffset)
        } else {
            // Make sure we're on the tab at the selected offset
            val currentSelection = multiRaceTabs.selectedTab
            if (currentSelection?.position != visibleRaceOffset) {
                // If we're out of range we may need to select the first one
                if (visibleRaceOffset >= multiRaceTabs.tabCount) {
                    multiRaceTabs.tabs[0].select()
                    return
                }

                val tabToSelect = multiRaceTabs.tabs[visibleRaceOffset]
                tabToSelect.select()
            }
        }
    }

    private fun showSelectedWagerState() {
        if (currentState != R.id.collapsed) {
            transitionToState(R.id.collapsed)
        }

        wagerTabsContainer.transitionToState(R.id.modifierSelected)
    }

    private fun showMultiRaceState() {
        if (wagerTabsContainer.currentState != R.id.multiRaceSelected) {
            wagerTabsContainer.transitionToState(R.id.multiRaceSelected)
        }

        if (currentState != R.id.raceSelected) {
            transitionToState(R.id.raceSelected)
        }
    }

    private fun showBasicState() {
        if (currentState != R.id.collapsed) {
            transitionToState(R.id.collapsed)
        }

        if (wagerTabsContainer.currentState != R.id.multiRaceSelected) {
            wagerTabsContainer.transitionToState(R.id.multiRaceSelected)
        }
    }

    private fun updateWagerType(wagerType: BetTypes, modifier: BetModifier?) {
        selectedWagerType.text = wagerType.displayName

        modifierTabs.removeAllTabs()

        var selectedTab: TabLayout.Tab? = null
        val wagerModifiers = wagerType.modifiers
        // A modifier that this wager type does not offer, including null, is replaced by its first
        // modifier. If the type has no modifiers, selectedModifier is null and no tab is created.
        val selectedModifier = if (wagerModifiers.none { it == modifier }) {
            wagerModifiers.firstOrNull()
        } else modifier

        for (wagerModifier in wagerModifiers) {
            val tab = modifierTabs.newTab()
            tab.setText(wagerModifier.displayName)
            tab.setTag(wagerModifier)
            modifierTabs.addTab(tab, false)

            if (wagerModifier == selectedModifier) {
                selectedTab = tab
            }
        }

        if (selectedTab == null) {
            selectedTab = modifierTabs.getTabAt(0)
        }

        // Selection is deferred by 16 ms, as in setWagerTypes, so it lands after the rebuilt tabs
        // are attached. It is skipped if there is no lifecycle owner.
        lifecycleScope?.launch {
            delay(16)
            selectedTab?.select()
        }

        showSelectedWagerState()
    }

    private fun selectModifier(wagerType: BetTypes, modifier: BetModifier?) {
        // If we were already in the modifier state and we're showing the same bet type, we don't want
        // to reset our tabs.
        if (wagerTabsContainer.currentState == R.id.modifierSelected && wagerType.displayName == selectedWagerType.text) {
            // Check the current modifier to see if we want to change the selected one
            val tabForModifier = modifierTabs.selectedTab
            // Tags are compared by equality with the requested modifier. A null or unknown
            // modifier finds no tab and leaves the current selection in place.
            if (tabForModifier?.tag != modifier) {
                val tabs = modifierTabs.tabs
                val tabToSelect = tabs.firstOrNull { it.tag == modifier }
                tabToSelect?.select()
            }
        } else {
            // If we aren't currently on this bet, though, we'll have to reset our tabs.
            updateWagerType(wagerType, modifier)
        }
    }

    private fun populateMultiRaceTabs(baseRaceNumber: Int, raceNumbers: List<Int>, raceOffset: Int) {
        multiRaceTabs.removeAllTabs()

        // The offset is an index into the sorted race numbers, not a race number. For example,
        // legs [5, 3, 4] with offset 1 select the "race 4" tab.
        val selectedPosition = if (raceOffset > raceNumbers.size) 0 else raceOffset

        var selectedTab: TabLayout.Tab? = null
        for ((index, raceNum) in raceNumbers.sorted().withIndex()) {
            val tab = multiRaceTabs.newTab()
            tab.setText(resources.getString(R.string.label_race_number, raceNum))
            // The tag holds the leg's distance from the base race. For example, with base race 3,
            // race 5 gets tag 2. MultiRaceTabListener reports this tag together with the tab
            // position.
            tab.setTag(raceNum - baseRaceNumber)
            multiRaceTabs.addTab(tab, false)

            if (index == selectedPosition) {
                selectedTab = tab
            }
        }

        lifecycleScope?.launch {
            delay(16)
            // This falls back to the first tab when no index matched the selected position.
            val tabToSelect = selectedTab ?: multiRaceTabs.getTabAt(0)
            tabToSelect?.select()
        }

        showMultiRaceState()
    }

    private inner class WagerTypeTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val betType = tab.tag as? BetType

            if (betType != null) {
                tabListener?.onWagerTypeTabSelected(betType)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) { }

        /**
         * Tapping the already selected wager type shows its modifiers again, but only when that
         * type has any.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            val betType = tab.tag as? BetType

            if (betType != null) {
                if (betType.modifiers.isNotEmpty()) {
                    showSelectedWagerState()
                }
            }
        }
    }

    private inner class ModifierTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) { }
        override fun onTabUnselected(tab: TabLayout.Tab) { }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The cast is unchecked. Every modifier tab is created in updateWagerType with a
            // BetModifier tag.
            val wagerType = tab.tag as BetModifier
            tabListener?.onModifierTabSelected(wagerType, selectedBetType)
        }
    }

    private inner class MultiRaceTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) { }
        override fun onTabUnselected(tab: TabLayout.Tab) { }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // A tab with no Int tag reports an offset of 0.
            tabListener?.onMultiRaceTabSelected(tab.tag as? Int ?: 0, tab.position)
        }
    }
}
