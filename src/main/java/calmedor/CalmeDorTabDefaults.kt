/*
 * Supplies the unfiltered tab, with a null pool type and the menu_all label.
 */
package calmedor

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString

object CalmeDorTabDefaults {
    val defaultTab = CalmeDorTab(
        type = null,
        displayName = LocalizedString(R.string.menu_all)
    )
}
