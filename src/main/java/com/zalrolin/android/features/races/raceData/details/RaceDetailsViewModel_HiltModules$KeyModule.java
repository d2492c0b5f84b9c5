/*
 * Offers one static provide method that returns true unconditionally.
 */
package com.zalrolin.android.features.races.raceData.details;

public final class RaceDetailsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
