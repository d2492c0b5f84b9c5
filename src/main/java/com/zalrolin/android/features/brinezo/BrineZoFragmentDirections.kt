/*
 * Builds the navigation action from the brinezo screen to the add-to-stable screen and packs the
 * chosen favorite item into the action's argument Bundle under the key stableItem.
 */
package com.zalrolin.android.features.brinezo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get the action.
 */
class BrineZoFragmentDirections private constructor() {
    private data class ActionBrineZoFragmentToAddToStableFragment(
        private val stableItem: IFavoriteItem?
    ) : NavDirections {
        override val actionId: Int = R.id.action_brineZoFragment_to_addToStableFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A new Bundle is built on each read of arguments, and a null item is still stored
                // under the key. Unlike BrineZoFragmentArgs.toBundle, an IFavoriteItem type that
                // is neither Parcelable nor Serializable throws here instead of being skipped.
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
    }

    companion object {
        @JvmStatic
        fun actionBrineZoFragmentToAddToStableFragment(stableItem: IFavoriteItem?): NavDirections
                = ActionBrineZoFragmentToAddToStableFragment(stableItem)
    }
}
