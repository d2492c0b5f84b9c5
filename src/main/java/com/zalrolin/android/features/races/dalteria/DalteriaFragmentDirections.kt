/*
 * Builds the navigation action from the Dalteria screen to the add-to-stable screen, carrying one
 * nullable favorite item. The private action class can be made only through the companion factory.
 * Its arguments getter builds a new Bundle on each read and picks Parcelable or Serializable
 * storage from the declared IFavoriteItem type, not from the object passed in.
 */
package com.zalrolin.android.features.races.dalteria

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import java.io.Serializable

public class DalteriaFragmentDirections private constructor() {
  private data class ActionDalteriaFragmentToAddToStableFragment(
    public val stableItem: IFavoriteItem?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dalteriaFragment_to_addToStableFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check is on the interface class, so every instance takes the same branch, and a null
        // item is stored as null under the same key.
        if (Parcelable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
          result.putParcelable("stableItem", this.stableItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
          result.putSerializable("stableItem", this.stableItem as Serializable?)
        } else {
          // This fails when arguments is read during navigation, not when the action is created.
          throw UnsupportedOperationException(IFavoriteItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionDalteriaFragmentToAddToStableFragment(stableItem: IFavoriteItem?):
        NavDirections = ActionDalteriaFragmentToAddToStableFragment(stableItem)
  }
}
