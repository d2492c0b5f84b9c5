/*
 * One tutorial menu entry with title, icon, sections and expanded flag, collapsed by default.
 */
package ui.tutorial.state

import com.zalrolin.android.ui.common.state.IconData

data class TutorialMenuItem(
    val title: Int,
    val iconData: IconData,
    val sections: List<TutorialMenuItemSection>,
    val isExpanded: Boolean = false
)
