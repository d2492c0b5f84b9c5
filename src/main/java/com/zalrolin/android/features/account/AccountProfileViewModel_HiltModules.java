/*
 * Holds a constant flag: KeyModule.provide always returns true, and private constructors stop
 * either class from being created.
 */
package com.zalrolin.android.features.account;

/**
 * The view-model key DaggerZalrolinComponent reads for AccountProfileViewModel.
 */
public final class AccountProfileViewModel_HiltModules {
  private AccountProfileViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
