package ui.tutorial.state

import androidx.annotation.StringRes

/*
    Data class used for showing & controlling the state of showing a set of tutorial slides
 */
data class TutorialSlidesUIState(
    val isVisible: Boolean = false,
    val slides: List<TutorialSlide> = emptyList(),
    @StringRes val currentParentMenuTitleId: Int? = null,
    val currentParentMenuItemIndex: Int? = null,
    val initialSlideIndex: Int = 0,
    val navigateToTrainingToWin: Boolean = false
) {
    /**
     * Accepts 0 until slides.size. With 3 slides, only 0, 1 and 2 pass, and negative values
     * fail.
     */
    fun isValidIndex(index: Int): Boolean {
        return index < slides.size && index >= 0
    }
}
