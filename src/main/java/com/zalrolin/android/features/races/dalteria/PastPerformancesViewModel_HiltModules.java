/*
 * The outer class and KeyModule both have private constructors, so only the static provide is
 * usable, and it always returns true.
 */
package com.zalrolin.android.features.races.dalteria;

/**
 * The view-model key DaggerZalrolinComponent reads for PastPerformancesViewModel.
 */
public final class PastPerformancesViewModel_HiltModules {
  private PastPerformancesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
