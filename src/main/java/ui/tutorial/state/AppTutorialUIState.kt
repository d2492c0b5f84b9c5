/*
 * UI state for the tutorial menu; by default it holds the shared tutorialMenuItems list.
 */
package ui.tutorial.state

data class AppTutorialUIState(
    val menuItems: List<TutorialMenuItem> = tutorialMenuItems
)
