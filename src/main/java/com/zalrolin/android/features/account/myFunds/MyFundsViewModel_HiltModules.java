/*
 * Exposes one constant: KeyModule.provide always returns true, and neither class can be
 * constructed.
 */
package com.zalrolin.android.features.account.myFunds;

/**
 * The view-model key DaggerZalrolinComponent reads for MyFundsViewModel.
 */
public final class MyFundsViewModel_HiltModules {
  private MyFundsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
