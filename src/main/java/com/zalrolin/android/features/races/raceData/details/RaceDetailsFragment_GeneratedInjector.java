/*
 * Declares the single method that injects a RaceDetailsFragment's members.
 */
package com.zalrolin.android.features.races.raceData.details;

public interface RaceDetailsFragment_GeneratedInjector {
  void injectRaceDetailsFragment(RaceDetailsFragment raceDetailsFragment);
}
