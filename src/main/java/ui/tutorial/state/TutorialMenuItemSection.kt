package ui.tutorial.state

import androidx.annotation.StringRes
import androidx.datastore.preferences.core.Preferences

/**
 * viewed holds the value read through viewedPrefsKey, a DataStore boolean key for this section.
 */
data class TutorialMenuItemSection(
    @StringRes val title: Int,
    val viewed: Boolean,
    val viewedPrefsKey: Preferences.Key<Boolean>
)
