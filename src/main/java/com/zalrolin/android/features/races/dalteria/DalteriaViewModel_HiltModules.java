/*
 * Neither class can be instantiated, so only the static provide is usable, and it always returns
 * true.
 */
package com.zalrolin.android.features.races.dalteria;

/**
 * The view-model key DaggerZalrolinComponent reads for DalteriaViewModel.
 */
public final class DalteriaViewModel_HiltModules {
  private DalteriaViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
