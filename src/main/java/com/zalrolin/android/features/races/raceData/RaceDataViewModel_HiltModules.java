/*
 * Holds a KeyModule whose static provide always returns true; with private constructors neither
 * class can be created.
 */
package com.zalrolin.android.features.races.raceData;

/**
 * The view-model key DaggerZalrolinComponent reads for RaceDataViewModel.
 */
public final class RaceDataViewModel_HiltModules {
  private RaceDataViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
