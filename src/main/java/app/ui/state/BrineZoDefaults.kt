/*
 * Supplies top-level defaults: a runner-type tab, which the UI state uses as its initial tab, and
 * a placeholder runner stamped with the ISO-formatted current date.
 */
package app.ui.state

import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now

val defaultTab = BrineZoTab(FavoriteItemType.RUNNER)

/**
 * The date comes from now() when this top-level property is initialized, not each time the runner
 * is read.
 */
private val defaultRunner = FavoriteRunner(
    "0-1-a-z",
    0L,
    "Favorite Runner",
    "breedType",
    "whereBred",
    0L,
    null,
    now().formatIsoDate(),
    type = FavoriteItemType.RUNNER
)
