/*
 * Holds a KeyModule whose static provide always returns true; both classes have only private
 * constructors, so neither is ever instantiated.
 */
package com.zalrolin.android.features.races.program;

/**
 * The view-model key DaggerZalrolinComponent reads for ProgramViewModel.
 */
public final class ProgramViewModel_HiltModules {
  private ProgramViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
