/*
 * Holds a key module whose static provide method returns a constant.
 */
package com.zalrolin.android.features.funding.paynearme;

/**
 * The view-model key DaggerZalrolinComponent reads for PayNearMeViewModel.
 */
public final class PayNearMeViewModel_HiltModules {
  private PayNearMeViewModel_HiltModules() {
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
