package ui.tutorial.state

import androidx.annotation.StringRes
import androidx.datastore.preferences.core.Preferences

/**
 * isBookmarked holds the value read through viewedKey, a DataStore boolean key for this section:
 * the section was viewed.
 */
data class TutorialMenuItemSection(
    @StringRes val sectionTitle: Int,
    val isBookmarked: Boolean,
    val viewedKey: Preferences.Key<Boolean>
)
