/*
 * Typed arguments for the login start destination, together with their Bundle form. LoginActivity
 * builds an instance and calls toBundle to feed setGraph, and fromBundle rebuilds it on the
 * receiving side using the same key strings. The constructor defaults and the fallback values in
 * fromBundle must stay in sync, because a missing key takes the hard-coded value there.
 */
package com.zalrolin.android.features.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
  val requestId: String? = null,
  val launchRegistration: Boolean = false,
  val allowGoToFunding: Boolean = true,
  val offerCode: String? = null,
  val userName: String? = null,
  val userToken: String? = null,
  val melvoTecAmount: String? = null,
  val amountWarningText: String? = null
) : NavArgs {
  /**
   * Writes every field, nulls included, so every key is present afterwards. A string key holding
   * null round-trips through fromBundle as null, the same result as a missing key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("requestId", this.requestId)
    result.putBoolean("launchRegistration", this.launchRegistration)
    result.putBoolean("allowGoToFunding", this.allowGoToFunding)
    result.putString("offerCode", this.offerCode)
    result.putString("userName", this.userName)
    result.putString("userToken", this.userToken)
    result.putString("melvoTecAmount", this.melvoTecAmount)
    result.putString("amountWarningText", this.amountWarningText)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      // Sets the class loader the bundle uses when it unparcels its contents, before any value is
      // read.
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __requestId : String?
      if (bundle.containsKey("requestId")) {
        __requestId = bundle.getString("requestId")
      } else {
        __requestId = null
      }
      val __launchRegistration : Boolean
      if (bundle.containsKey("launchRegistration")) {
        __launchRegistration = bundle.getBoolean("launchRegistration")
      } else {
        __launchRegistration = false
      }
      val __allowGoToFunding : Boolean
      if (bundle.containsKey("allowGoToFunding")) {
        __allowGoToFunding = bundle.getBoolean("allowGoToFunding")
      } else {
        // A missing key yields true, not false. For example, an empty Bundle gives
        // launchRegistration false and allowGoToFunding true.
        __allowGoToFunding = true
      }
      val __offerCode : String?
      if (bundle.containsKey("offerCode")) {
        __offerCode = bundle.getString("offerCode")
      } else {
        __offerCode = null
      }
      val __userName : String?
      if (bundle.containsKey("userName")) {
        __userName = bundle.getString("userName")
      } else {
        __userName = null
      }
      val __userToken : String?
      if (bundle.containsKey("userToken")) {
        __userToken = bundle.getString("userToken")
      } else {
        __userToken = null
      }
      val __melvoTecAmount : String?
      if (bundle.containsKey("melvoTecAmount")) {
        __melvoTecAmount = bundle.getString("melvoTecAmount")
      } else {
        __melvoTecAmount = null
      }
      val __amountWarningText : String?
      if (bundle.containsKey("amountWarningText")) {
        __amountWarningText = bundle.getString("amountWarningText")
      } else {
        __amountWarningText = null
      }
      // Arguments are positional, so their order must match the constructor's parameter order.
      return LoginFragmentArgs(__requestId, __launchRegistration, __allowGoToFunding, __offerCode,
          __userName, __userToken, __melvoTecAmount, __amountWarningText)
    }
  }
}
