/*
 * Supplies the single navigation action from the race results screen to the add-to-stable screen,
 * carrying an optional stableItem. The companion factory returns the private action class. That
 * class rebuilds its arguments Bundle on every read, and its equality depends only on the item.
 */
package com.zalrolin.android.features.raceresults

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.IFavoriteItem

import java.io.Serializable

class RaceResultsFragmentDirections {
  companion object {
    fun actionRaceResultsFragmentToAddToStableFragment(stableItem: IFavoriteItem?): NavDirections =
        ActionRaceResultsFragmentToAddToStableFragment(stableItem)

  }

    private class ActionRaceResultsFragmentToAddToStableFragment(
        private val stableItem: IFavoriteItem?
    ) : NavDirections {
        override val actionId: Int = R.id.action_raceResultsFragment_to_addToStableFragment

        @Suppress("PLUGIN_IS_NOT_ENABLED")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The nullable casts let a null stableItem through, stored as a null value under the
            // key. The type check runs on each read of arguments, so an unsupported IFavoriteItem
            // fails there rather than at construction.
            if (Parcelable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
                result.putParcelable("stableItem", this.stableItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
                result.putSerializable("stableItem", this.stableItem as Serializable?)
            } else {
                throw UnsupportedOperationException(IFavoriteItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false

            other as ActionRaceResultsFragmentToAddToStableFragment

            if (this.stableItem != other.stableItem) return false

            return true
        }

        override fun hashCode(): Int {
            // A null item hashes to 0, consistent with equals treating two null items as equal.
            return stableItem?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionRaceResultsFragmentToAddToStableFragment(stableItem=$stableItem)"
        }
    }
}
