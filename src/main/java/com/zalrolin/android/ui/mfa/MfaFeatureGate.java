/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.mfa;

public final class MfaFeatureGate {
  public static boolean isEnabled() {
    return true;
  }
}
