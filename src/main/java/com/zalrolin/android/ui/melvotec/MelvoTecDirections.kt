/*
 * Builds the navigation action from the MelvoTec creation screen to its web view screen, packing a
 * LinkAction into the argument bundle under the key "linkAction". Callers reach it only through
 * actionToWebView, which returns the private implementation typed as NavDirections.
 */
package com.zalrolin.android.ui.melvotec

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.features.melvotec.LinkAction
import java.io.Serializable

class MelvoTecDirections {
  private class ActionToWebViewFragment(
    private val linkAction: LinkAction
  ) : NavDirections {
    override val actionId: Int = R.id.action_melvoTecCreationFragment_to_melvoTecWebViewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the LinkAction class, not the instance, so every call takes the same
        // branch. Parcelable is chosen when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(LinkAction::class.java)) {
          result.putParcelable("linkAction", linkAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LinkAction::class.java)) {
          result.putSerializable("linkAction", linkAction as Serializable)
        } else {
          // Java enums are Serializable, so they take the branch above. This throw repeats on
          // every read of arguments when neither interface applies.
          throw UnsupportedOperationException("${LinkAction::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Two directions are equal when their link actions are equal, which matches hashCode below, so
     * they compare by value.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      return other is ActionToWebViewFragment &&
          other.linkAction == this.linkAction
    }

    override fun hashCode(): Int {
      return linkAction.hashCode()
    }

    override fun toString(): String = "ActionMelvoTecCreationFragmentToMelvoTecWebViewFragment(linkAction=$linkAction)"
  }

  companion object {
    fun actionToWebView(linkAction: LinkAction): NavDirections = ActionToWebViewFragment(linkAction)
  }
}
