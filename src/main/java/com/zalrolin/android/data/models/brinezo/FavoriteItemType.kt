/*
 * Lists the kinds of favorite item, each with a plural string resource for its label.
 */
package com.zalrolin.android.data.models.brinezo

import androidx.annotation.PluralsRes
import com.zalrolin.android.R

enum class FavoriteItemType(@PluralsRes val displayName: Int) {
    RUNNER(R.plurals.favorite_item_type_runner),
    TRAINER(R.plurals.favorite_item_type_trainer),
    JOCKEY(R.plurals.favorite_item_type_jockey);

    companion object {
        fun fromOrdinal(ordinal: Int): FavoriteItemType {
            // Any ordinal outside 0..2, such as -1 or 3, falls back to RUNNER instead of throwing.
            return if (ordinal >= 0 && ordinal < FavoriteItemType.values().size)
                FavoriteItemType.values()[ordinal]
            else
                RUNNER
        }
    }
}
