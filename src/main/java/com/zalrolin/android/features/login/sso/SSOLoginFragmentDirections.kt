/*
 * Builds the two navigation actions that leave the SSO login screen: one to the wager-responsibly
 * screen and one to the terms-and-conditions screen. Callers use the companion factories, which
 * return NavDirections and hide the private data classes. Each class pairs its own action id with
 * a Bundle that is built again on every read of arguments and holds only the showBackArrow flag.
 */
package com.zalrolin.android.features.login.sso

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrolin.android.R

class SSOLoginFragmentDirections private constructor() {
  /**
   * The factory always passes showBackArrow, so the false default takes effect only when the class
   * is built with no argument.
   */
  private data class ActionLoginSSOFragmentToLoginWagerResponsiblyFragment(
      val showBackArrow: Boolean
  = false) : NavDirections {
      override val actionId: Int = R.id.action_loginSSOFragment_to_loginWagerResponsiblyFragment

      override val arguments: Bundle
          get() {
              val result = Bundle()
              result.putBoolean("showBackArrow", this.showBackArrow)
              return result
          }
  }

  private data class ActionLoginSSOFragmentToLoginTermsConditionsFragment(
      val showBackArrow: Boolean
  = false) : NavDirections {
      override val actionId: Int = R.id.action_loginSSOFragment_to_loginTermsConditionsFragment

      override val arguments: Bundle
          get() {
              val result = Bundle()
              result.putBoolean("showBackArrow", this.showBackArrow)
              return result
          }
  }

  companion object {
      fun actionLoginSSOFragmentToLoginWagerResponsiblyFragment(showBackArrow: Boolean):
              NavDirections = ActionLoginSSOFragmentToLoginWagerResponsiblyFragment(showBackArrow)

      fun actionLoginSSOFragmentToLoginTermsConditionsFragment(showBackArrow: Boolean):
              NavDirections = ActionLoginSSOFragmentToLoginTermsConditionsFragment(showBackArrow)
  }
}
