package app.homescreen.state

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.homescreen.state.OverflowItem

/**
 * State for the overflow bottom sheet: its visibility, title, items and
 * the race it belongs to.
 */
data class OverflowBottomSheetState(
    val isVisible: Boolean = false,
    val title: LocalizedString? = null,
    val items: List<OverflowItem> = emptyList(),
    val race: HomeScreenRace = HomeScreenRace(),
)
