/*
 * Exposes a constant: KeyModule.provide always returns true, and neither class can be
 * instantiated.
 */
package com.zalrolin.android.features.brinezo;

/**
 * The view-model key DaggerZalrolinComponent reads for AddToStableViewModel.
 */
public final class AddToStableViewModel_HiltModules {
  private AddToStableViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
