/*
 * Holds only static members behind private constructors; KeyModule.provide always returns true and
 * reads no state.
 */
package com.zalrolin.android.features.video;

/**
 * The view-model key DaggerZalrolinComponent reads for VideoViewModel.
 */
public final class VideoViewModel_HiltModules {
  private VideoViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
