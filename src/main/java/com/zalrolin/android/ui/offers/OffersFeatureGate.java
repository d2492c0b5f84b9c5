/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.offers;

public final class OffersFeatureGate {
  public static boolean isEnabled() {
    return true;
  }
}
