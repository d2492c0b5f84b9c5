/*
 * Declares the one method that injects members into a RaceResultsFragment.
 */
package com.zalrolin.android.features.raceresults;

public interface RaceResultsFragment_GeneratedInjector {
  void injectRaceResultsFragment(RaceResultsFragment raceResultsFragment);
}
