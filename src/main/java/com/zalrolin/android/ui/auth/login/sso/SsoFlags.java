/*
 * Reports single sign-on as on: isEnabled unconditionally returns true.
 */
package com.zalrolin.android.ui.auth.login.sso;

public final class SsoFlags {
  
  public static boolean isEnabled() {
    // Always enabled.
    return true;
  }
}
