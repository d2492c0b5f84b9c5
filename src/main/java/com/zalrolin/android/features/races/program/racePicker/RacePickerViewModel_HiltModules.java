/*
 * Holds a KeyModule with a static provide that always returns true; private constructors prevent
 * instances of either class.
 */
package com.zalrolin.android.features.races.program.racePicker;

/**
 * The view-model key DaggerZalrolinComponent reads for RacePickerViewModel.
 */
public final class RacePickerViewModel_HiltModules {
  private RacePickerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
