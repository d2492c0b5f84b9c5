/*
 * Carries the three navigation arguments for the brinezo screen and converts them to and from a
 * Bundle under the keys stableItem, favoriteTypeOrdinal and stableItemId. toBundle and fromBundle
 * must use the same keys, or the round trip loses values. Keys that are absent fall back to the
 * constructor defaults.
 */
package com.zalrolin.android.features.brinezo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import java.io.Serializable

data class BrineZoFragmentArgs(
    val stableItem: IFavoriteItem? = null,
    val favoriteTypeOrdinal: Int = 0,
    val stableItemId: Long = 0L
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared interface, not on the instance. stableItem is written as a
        // Parcelable when IFavoriteItem is assignable to Parcelable, otherwise as a Serializable.
        // If it is neither, no stableItem entry is written and fromBundle later yields null.
        if (Parcelable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
            result.putParcelable("stableItem", this.stableItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
            result.putSerializable("stableItem", this.stableItem as Serializable?)
        }
        result.putInt("favoriteTypeOrdinal", this.favoriteTypeOrdinal)
        result.putLong("stableItemId", this.stableItemId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrineZoFragmentArgs {
            // Uses this class's loader so that a stored Parcelable or Serializable item of an app
            // class can be rebuilt when it is read.
            bundle.classLoader = BrineZoFragmentArgs::class.java.classLoader
            var __stableItem : IFavoriteItem? = null
            if (bundle.containsKey("stableItem")) {
                if (Parcelable::class.java.isAssignableFrom(IFavoriteItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
                    // A stored null stays null. A stored value of another type fails this cast
                    // with ClassCastException.
                    __stableItem = bundle.get("stableItem") as IFavoriteItem?
                } else {
                    throw UnsupportedOperationException(IFavoriteItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // A missing key keeps 0 here and 0L below, matching the constructor defaults, so an
            // empty Bundle gives the same result as BrineZoFragmentArgs().
            var __favoriteTypeOrdinal : Int = 0
            if (bundle.containsKey("favoriteTypeOrdinal")) {
                __favoriteTypeOrdinal = bundle.getInt("favoriteTypeOrdinal")
            }
            var __stableItemId: Long = 0L
            if (bundle.containsKey("stableItemId")) {
                __stableItemId = bundle.getLong("stableItemId")
            }
            return BrineZoFragmentArgs(__stableItem, __favoriteTypeOrdinal, __stableItemId)
        }
    }
}
