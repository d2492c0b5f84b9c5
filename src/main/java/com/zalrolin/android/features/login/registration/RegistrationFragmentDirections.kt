/*
 * Builds the navigation action from the registration screen to the terms-and-conditions screen.
 * Callers get a NavDirections from the companion factory, which hides the private data class that
 * pairs the action id with the showBackArrow flag.
 */
package com.zalrolin.android.features.login.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrolin.android.R

class RegistrationFragmentDirections private constructor() {
  private data class ActionRegistrationFragmentToLoginTermsConditionsFragment(val showBackArrow:
          Boolean
  = false) : NavDirections {
      override val actionId: Int = R.id.action_registrationFragment_to_loginTermsConditionsFragment

      override val arguments: Bundle
          get() {
              val result = Bundle()
              // A new Bundle is built on every read of arguments, and "showBackArrow" is the key
              // the destination must read the flag under.
              result.putBoolean("showBackArrow", this.showBackArrow)
              return result
          }
  }

  companion object {
      fun actionRegistrationFragmentToLoginTermsConditionsFragment(showBackArrow: Boolean): NavDirections =
          ActionRegistrationFragmentToLoginTermsConditionsFragment(showBackArrow)
  }
}
