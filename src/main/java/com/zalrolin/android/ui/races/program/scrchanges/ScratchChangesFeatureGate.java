/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.races.program.scrchanges;

public final class ScratchChangesFeatureGate {
  public static boolean isEnabled() {
    return true;
  }
}
