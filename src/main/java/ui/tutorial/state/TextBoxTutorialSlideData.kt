/*
 * A tutorial slide with title, text-box description and image ids, plus optional clickable text.
 */
package ui.tutorial.state

data class TextBoxTutorialSlideData(
    override val title: Int,
    val textBoxDescription: Int,
    val slideImageId: Int,
    val clickableTextId: Int? = null
) : TutorialSlide
