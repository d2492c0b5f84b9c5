/*
 * Reports the app tutorial feature as on: isEnabled unconditionally returns true.
 */
package com.zalrolin.android.ui.apptutorial;

public final class AppTutorialFlags {
  public static boolean isEnabled() {
    // Always enabled.
    return true;
  }
}
