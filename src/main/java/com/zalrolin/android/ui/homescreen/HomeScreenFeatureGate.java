/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.homescreen;

public final class HomeScreenFeatureGate {
  public static boolean isEnabled() {
    return true;
  }
}
