/*
 * Reports login as on: isEnabled unconditionally returns true, with no check.
 */
package com.zalrolin.android.ui.auth.login;

public final class LoginFlags {
  public static boolean isEnabled() {
    // Always enabled.
    return true;
  }
}
