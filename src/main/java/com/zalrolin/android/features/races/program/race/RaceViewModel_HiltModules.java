/*
 * Holds a KeyModule whose static provide always returns true; private constructors keep both
 * classes from being instantiated.
 */
package com.zalrolin.android.features.races.program.race;

/**
 * The view-model key DaggerZalrolinComponent reads for RaceViewModel.
 */
public final class RaceViewModel_HiltModules {
  private RaceViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
