/*
 * Holds a nested KeyModule whose provide returns true; private constructors keep both classes from
 * being created, so provide is reached only statically.
 */
package com.zalrolin.android.features;

/**
 * The view-model key DaggerZalrolinComponent reads for ZalrolinActivityViewModel.
 */
public final class ZalrolinActivityViewModel_HiltModules {
  private ZalrolinActivityViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
