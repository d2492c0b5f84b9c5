package com.zalrolin.android.ui.apptutorial

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.R
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.tutorial.state.AppTutorialUIState
import ui.tutorial.state.TutorialMenuItem
import ui.tutorial.state.TutorialMenuItemSection
import ui.tutorial.state.TutorialSlidesUIState
import ui.tutorial.state.findMenuItemByTitleId
import ui.tutorial.state.indexOfSlide
import ui.tutorial.state.primarySlides
import ui.tutorial.state.slideList
import ui.tutorial.state.slides
import ui.tutorial.state.tertiarySlides

/**
 * ViewModel for the main app tutorial.
 * Manages the state of the tutorial menu and slides.
 */
class AppTutorialViewModel constructor(
    private val tutorialsStore: AppTutorialsStore,
    private val eventManager: EventManager,
) : ViewModel() {

    /**
     * Internal mutable state for the tutorial sections menu.
     */
    private val _sectionsState = mutableStateOf(AppTutorialUIState())

    /**
     * Internal mutable state for the tutorial UI.
     */
    private val _uiState = mutableStateOf(TutorialSlidesUIState())

    /** Current state of the tutorial sections menu. */
    val sectionsState: AppTutorialUIState
        get() = _sectionsState.value

    /** Current state of the tutorial slides UI. */
    val uiState: TutorialSlidesUIState
        get() = _uiState.value

    /**
     * The load is asynchronous, so sections show as not viewed until the stored values arrive.
     */
    init {
        // Load viewed status from persistent storage on initial creation
        updateAllSectionsViewedState()
    }

    /** Applies text-only slide state if text matches specific ID */
    private fun applyTextOnlyState(textId: Int) {
        // Only a slide with this exact text sets the flag. Nothing here clears it again, so it
        // stays set until another copy replaces it.
        if (textId == R.string.watch_video_text_only) {
            setUiState(_uiState.value.copy(navigateToTrainingToWin = true))
        }
    }

    /** Applies initial slide state for the first primary section */
    private fun applyFirstSectionState(textId: Int, slideTitleId: Int) {
        // Both the text and the slide title must match. In that case the slides switch to the main
        // list, which starts at the top-picks content, and the parent is recorded as the
        // find-winner item.
        if (textId == R.string.find_winner_tutorial_title && slideTitleId == R.string.top_picks_slide_title) {
            val firstTutorialSlides = slides
            val firstTutorialInitialSlideIndex = slides.indexOfSlide(R.string.top_picks_slide_content)

            // The parent index is looked up by title here rather than passed in, because the slide
            // list no longer belongs to the section that started it.
            setUiState(_uiState.value.copy(
                slides = firstTutorialSlides,
                currentParentMenuTitleId = textId,
                currentParentMenuItemIndex = _sectionsState.value.menuItems.findMenuItemByTitleId(textId),
                initialSlideIndex = firstTutorialInitialSlideIndex
            ))
        }
    }

    /** Applies initial slide state for the second primary section */
    private fun applySecondSectionState(textId: Int, slideTitleId: Int) {
        // This is the same switch as the first-section state, but it starts at the first slice of
        // the picks-and-analysis content.
        if (textId == R.string.find_winner_tutorial_title && slideTitleId == R.string.training_slide_title) {
            val secondTutorialSlides = slides
            val secondTutorialInitialSlideIndex = slides.indexOfSlide(R.string.picks_and_analysis_slide_content_slice0)
            setUiState(_uiState.value.copy(
                slides = secondTutorialSlides,
                currentParentMenuTitleId = textId,
                currentParentMenuItemIndex = _sectionsState.value.menuItems.findMenuItemByTitleId(textId),
                initialSlideIndex = secondTutorialInitialSlideIndex
            ))
        }
    }

    /**
     * Marks a specific tutorial section as having been viewed in persistent storage.
     * @param prefsKey The preferences key for the section's viewed status.
     */
    private suspend fun setPreferenceFlag(prefsKey: Preferences.Key<Boolean>) {
        tutorialsStore.setAppTutorialSectionWasViewed(true, prefsKey)
    }

    /**
     * Updates the tutorial UI state.
     * @param state The new TutorialSlidesUIState.
     */
    private fun setUiState(state: TutorialSlidesUIState) {
        _uiState.value = state
    }

    /**
     * Updates the tutorial sections menu state.
     * @param state The new TutorialMenuState.
     */
    private fun setSectionsState(state: AppTutorialUIState) {
        _sectionsState.value = state
    }

    /**
     * Fetches the viewed status for all tutorial sections from persistent storage.
     */
    private fun updateAllSectionsViewedState() {
        // A section whose stored flow emits nothing is treated as not viewed.
        updateTutorialSections { _, _, section ->
            // Update the section's 'isViewed' status
            section.copy(
                isBookmarked = tutorialsStore.hasAppTutorialSectionBeenViewed(section.viewedKey).firstOrNull() ?: false
            )
        }
    }

    /**
     * Generic function to update tutorial sections within the sections state.
     * @param updateFunction A function that takes the index, parent title of the section, and the TutorialMenuItemSection to update.
     */
    private fun updateTutorialSections(
        updateFunction: suspend (
            index: Int,
            parentTitleId: Int,
            section: TutorialMenuItemSection
        ) -> TutorialMenuItemSection
    ) {
        // The whole read and rewrite runs in one coroutine. Each store read may suspend, so
        // another update can replace the sections state in between and this write can overwrite
        // it.
        viewModelScope.launch {
            val updateSectionSelector : suspend TutorialMenuItem.() -> TutorialMenuItem = {
                copy(
                    sections = sections.mapIndexed { index: Int, section: TutorialMenuItemSection ->
                        updateFunction(index, title, section)
                    }
                )
            }
            val updatedItems: List<TutorialMenuItem> =
                _sectionsState.value.menuItems.map { item -> updateSectionSelector(item) }

            // The copy is taken from the state at write time, but the items come from the snapshot
            // read earlier, so item changes made while this coroutine was suspended are lost.
            setSectionsState(_sectionsState.value.copy(menuItems = updatedItems))
        }
    }

    /**
     * Handles the selection of a main menu item.
     * Tracks analytics events for Tutorials and toggles the expansion state of the selected item.
     */
    fun onMenuItemSelected(menuItemTitleId: Int) {
        when (menuItemTitleId) {
            // Only these four titles send an analytics event. Any title still toggles below.
            R.string.title_tutorial_item_nav_menu -> eventManager.logEvent(AnalyticsEvent.TutorialFindWinner())
            R.string.title_tutorial_item_favorites -> eventManager.logEvent(AnalyticsEvent.TutorialFindTrack())
            R.string.title_tutorial_item_ratings -> eventManager.logEvent(AnalyticsEvent.TutorialPickHorse())
            R.string.title_tutorial_item_race_detail_view -> eventManager.logEvent(AnalyticsEvent.TutorialPlaceBet())
        }

        setSectionsState(
            _sectionsState.value.copy(
                menuItems = _sectionsState.value.menuItems.map { item ->
                    if (item.title == menuItemTitleId) {
                        // Expansion toggles, so selecting the same item twice returns it to its
                        // earlier state. Other items keep their own expansion state.
                        item.copy(isExpanded = !item.isExpanded)
                    } else {
                        item
                    }
                }
            )
        )
    }

    /**
     * Selects a sub-item (section) within a main menu and sets up the tutorial slides.
     * @param parentMenuItemTitleId The title resource ID of the parent menu item.
     * @param selectedSubItemIndex The index of the selected sub-item, also used as the initial slide index.
     * @param parentMenuItemIndex The index of the parent menu item in the `items` list.
     */
    fun selectSubItem(
        parentMenuItemTitleId: Int,
        selectedSubItemIndex: Int,
        parentMenuItemIndex: Int
    ) {
        // The viewed flag is updated before the slides are shown, and it is updated even when the
        // title below matches no branch.
        updateSectionViewedState(
            parentMenuItemTitleId = parentMenuItemTitleId,
            parentMenuItemIndex = parentMenuItemIndex,
            selectedSubItemIndex = selectedSubItemIndex
        )
        // Each parent title maps to its own slide list, and the sub-item index is used as the
        // starting slide in that list. A title that is not listed leaves the UI state unchanged.
        when (parentMenuItemTitleId) {
            R.string.title_tutorial_item_nav_menu -> {
                setUiState(_uiState.value.copy(
                    isVisible = true,
                    slides = slides,
                    currentParentMenuTitleId = parentMenuItemTitleId,
                    currentParentMenuItemIndex = parentMenuItemIndex,
                    initialSlideIndex = selectedSubItemIndex,
                ))
            }
            R.string.title_tutorial_item_favorites -> {
                setUiState(_uiState.value.copy(
                    isVisible = true,
                    slides = primarySlides,
                    currentParentMenuTitleId = parentMenuItemTitleId,
                    currentParentMenuItemIndex = parentMenuItemIndex,
                    initialSlideIndex = selectedSubItemIndex,
                ))
            }
            R.string.title_tutorial_item_ratings -> {
                setUiState(_uiState.value.copy(
                    isVisible = true,
                    slides = slideList,
                    currentParentMenuTitleId = parentMenuItemTitleId,
                    currentParentMenuItemIndex = parentMenuItemIndex,
                    initialSlideIndex = selectedSubItemIndex,
                ))
            }
            R.string.title_tutorial_item_race_detail_view -> {
                setUiState(_uiState.value.copy(
                    isVisible = true,
                    slides = tertiarySlides,
                    currentParentMenuTitleId = parentMenuItemTitleId,
                    currentParentMenuItemIndex = parentMenuItemIndex,
                    initialSlideIndex = selectedSubItemIndex,
                ))
            }
        }
    }

    /**
     * The branch depends on the parent title that is currently open, not on the slide. The
     * place-bet branch applies the second-section state and the pick-horse branch applies the
     * first-section state. Other titles do nothing.
     */
    fun onSlideAdvanced(textId: Int, slideTitleId: Int) {
        when (_uiState.value.currentParentMenuTitleId) {
            R.string.title_tutorial_item_race_detail_view -> {
                applySecondSectionState(textId, slideTitleId)
            }
            R.string.title_tutorial_item_ratings -> {
                applyFirstSectionState(textId, slideTitleId)
            }
            R.string.title_tutorial_item_nav_menu -> {
                applyTextOnlyState(textId)
            }
        }
    }

    /**
     * Only visibility and slides are cleared. The parent title, parent index and initial slide
     * stay set from the last selection.
     */
    fun dismissTutorial() {
        // Resets the tutorial UI state to hide it
        setUiState(_uiState.value.copy(
            isVisible = false,
            slides = emptyList(),
        ))
    }

    fun updateSectionViewedState(parentMenuItemTitleId: Int, parentMenuItemIndex: Int, selectedSubItemIndex: Int) {
        val parentMenuItem = _sectionsState.value.menuItems.getOrNull(parentMenuItemIndex)
        val selectedSection = parentMenuItem?.sections?.getOrNull(selectedSubItemIndex)
        // Out-of-range indices give null here and do nothing, and a section already marked viewed
        // is not written to storage again.
        if (selectedSection != null && !selectedSection.isBookmarked) {
            // The section is marked viewed in memory right away, while the stored flag is written
            // in a separate coroutine, so the two can differ for a moment or if the write fails.
            updateTutorialSections { index, parentMenuItemTitleId1, section ->
                if (index == selectedSubItemIndex) {
                    // Sub-item indices repeat across parent items, so the parent title must also
                    // match, or the same index under every parent would be marked.
                    if (parentMenuItemTitleId == parentMenuItemTitleId1) {
                        viewModelScope.launch {
                            setPreferenceFlag(section.viewedKey)
                        }
                        return@updateTutorialSections section.copy(isBookmarked = true)
                    }
                }
                return@updateTutorialSections section
            }
        }
    }
}
