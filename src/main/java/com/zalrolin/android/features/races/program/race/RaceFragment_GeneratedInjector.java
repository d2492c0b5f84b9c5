/*
 * Declares the single call that fills in a RaceFragment's injected members.
 */
package com.zalrolin.android.features.races.program.race;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface RaceFragment_GeneratedInjector {
  void injectRaceFragment(RaceFragment raceFragment);
}
