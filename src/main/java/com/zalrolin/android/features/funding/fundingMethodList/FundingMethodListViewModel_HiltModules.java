/*
 * Holds a key module whose static provide method returns a constant value.
 */
package com.zalrolin.android.features.funding.fundingMethodList;

/**
 * The view-model key DaggerZalrolinComponent reads for FundingMethodListViewModel.
 */
public final class FundingMethodListViewModel_HiltModules {
  private FundingMethodListViewModel_HiltModules() {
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
