/*
 * Holds a key module whose static provide method returns a constant.
 */
package com.zalrolin.android.features.funding;

/**
 * The view-model key DaggerZalrolinComponent reads for FundingActivityViewModel.
 */
public final class FundingActivityViewModel_HiltModules {
  private FundingActivityViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; it takes no input that could change it.
     */
    public static boolean provide() {
      return true;
    }
  }
}
