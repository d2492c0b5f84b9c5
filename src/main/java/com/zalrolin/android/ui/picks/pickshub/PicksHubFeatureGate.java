/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.picks.pickshub;

public final class PicksHubFeatureGate {
  public static boolean isEnabled() { return true; }
}
