/*
 * The outer class and KeyModule both have private constructors, so only the static provide is
 * usable, and it always returns true.
 */
package com.zalrolin.android.features.melvotec;

/**
 * The view-model key DaggerZalrolinComponent reads for MelvoTecWebLinkViewModel.
 */
public final class MelvoTecWebLinkViewModel_HiltModules {
  private MelvoTecWebLinkViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
