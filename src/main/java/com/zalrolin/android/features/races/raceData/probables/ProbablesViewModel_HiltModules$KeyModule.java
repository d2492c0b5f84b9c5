/*
 * Offers one static provide method that returns true unconditionally.
 */
package com.zalrolin.android.features.races.raceData.probables;

public final class ProbablesViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
