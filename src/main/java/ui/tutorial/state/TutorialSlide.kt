/*
 * title holds a string resource id, not display text.
 */
package ui.tutorial.state

import androidx.annotation.StringRes

/**
 * One page of a tutorial; the slide screen's bar shows its [title].
 */
interface TutorialSlide {
    @get:StringRes
    val title: Int
}
