/*
 * Exposes a constant: KeyModule.provide takes no input and always returns true, and neither class
 * can be instantiated.
 */
package com.zalrolin.android.features.about;

/**
 * The view-model key DaggerZalrolinComponent reads for TermsConditionsViewModel.
 */
public final class TermsConditionsViewModel_HiltModules {
  private TermsConditionsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
