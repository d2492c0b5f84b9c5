/*
 * Declares the single call that fills in a TodaysRacesFragment's injected members.
 */
package com.zalrolin.android.features.races.todaysRaces;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface TodaysRacesFragment_GeneratedInjector {
  void injectTodaysRacesFragment(TodaysRacesFragment todaysRacesFragment);
}
