/*
 * Builds the navigation action from the invite screen to the web view screen, carrying one
 * LinkAction. Callers get it from the companion factory. The navigation framework then reads
 * actionId and the arguments bundle, whose "linkAction" key the web view's view model reads back
 * from its SavedStateHandle.
 */
package com.zalrolin.android.features.melvotec

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import java.io.Serializable

class MelvoTecInviteFragmentDirections private constructor() {
  private data class ActionMelvoTecInviteFragmentToMelvoTecWebViewFragment(
    val linkAction: LinkAction,
  ) : NavDirections {
    override val actionId: Int = R.id.action_melvoTecInviteFragment_to_melvoTecWebViewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Kotlin enums extend java.lang.Enum, which implements Serializable, and LinkAction is not
      // Parcelable, so it is stored through putSerializable.
      if (Parcelable::class.java.isAssignableFrom(LinkAction::class.java)) {
        result.putParcelable("linkAction", this.linkAction as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LinkAction::class.java)) {
        result.putSerializable("linkAction", this.linkAction as Serializable)
      } else {
        throw UnsupportedOperationException(LinkAction::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    public fun actionMelvoTecInviteFragmentToMelvoTecWebViewFragment(linkAction: LinkAction):
        NavDirections = ActionMelvoTecInviteFragmentToMelvoTecWebViewFragment(linkAction)
  }
}
