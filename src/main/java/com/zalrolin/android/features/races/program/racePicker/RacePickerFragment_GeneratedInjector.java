/*
 * Declares the one call that fills in a RacePickerFragment's injected members.
 */
package com.zalrolin.android.features.races.program.racePicker;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface RacePickerFragment_GeneratedInjector {
  void injectRacePickerFragment(RacePickerFragment racePickerFragment);
}
