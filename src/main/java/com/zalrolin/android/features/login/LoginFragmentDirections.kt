/*
 * Typed navigation actions from the login screen. Each action is a private data class that pairs a
 * fixed action id from the navigation graph with a bundle rebuilt on every read of arguments. The
 * outer class cannot be constructed, so callers obtain these only as NavDirections through the
 * companion factories.
 */
package com.zalrolin.android.features.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrolin.android.R

class LoginFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal arguments compare equal.
   */
  private data class ActionLoginToRegistration(
    val offerCode: String? = null,
    val melvoTecAmount: String? = null,
    val amountWarningText: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_registration

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null values are still written, so the registration destination sees each key present.
        result.putString("offerCode", this.offerCode)
        result.putString("melvoTecAmount", this.melvoTecAmount)
        result.putString("amountWarningText", this.amountWarningText)
        return result
      }
  }

  private data class ActionLoginToTermsConditions(
    val showBackArrow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_termsConditions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A fresh Bundle is built on each read, so changing it does not affect later reads.
        result.putBoolean("showBackArrow", this.showBackArrow)
        return result
      }
  }

  private data class ActionLoginToWagerResponsibly(
    val showBackArrow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_wagerResponsibly

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBackArrow", this.showBackArrow)
        return result
      }
  }

  companion object {
    /**
     * LoginActivity passes only offerCode, so the other two arguments arrive as null.
     */
    fun actionLoginToRegistration(
      offerCode: String? = null,
      melvoTecAmount: String? = null,
      amountWarningText: String? = null
    ): NavDirections = ActionLoginToRegistration(offerCode, melvoTecAmount, amountWarningText)

    fun actionLoginToTermsConditions(showBackArrow: Boolean): NavDirections =
        ActionLoginToTermsConditions(showBackArrow)

    fun actionLoginToWagerResponsibly(showBackArrow: Boolean): NavDirections =
        ActionLoginToWagerResponsibly(showBackArrow)
  }
}
