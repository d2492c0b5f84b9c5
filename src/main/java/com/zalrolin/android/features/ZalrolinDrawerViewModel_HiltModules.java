package com.zalrolin.android.features;

/**
 * The view-model key DaggerZalrolinComponent reads for ZalrolinDrawerViewModel.
 */
public final class ZalrolinDrawerViewModel_HiltModules {
  private ZalrolinDrawerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
