package com.zalrolin.android.features.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemType

/**
 * Class for holding values for navigation as the Fragment returns from a different Fragment.
 *
 * @property navigateBack Boolean flag indicating that the Fragment should perform the back action
 * when returning.
 * @property stableItemId The ID of the stable item we're navigating back to.
 * @property favoriteTypeOrdinal The type of favorite the Fragment should be set to.
 */
data class NavBackAction(
    val navigateBack: Boolean = false,
    val stableItemId: Long? = null,
    val favoriteTypeOrdinal: Int = FavoriteItemType.RUNNER.ordinal
)
