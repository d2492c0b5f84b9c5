/*
 * Declares the one call that fills in a RaceDataFragment's injected members.
 */
package com.zalrolin.android.features.races.raceData;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface RaceDataFragment_GeneratedInjector {
  void injectRaceDataFragment(RaceDataFragment raceDataFragment);
}
