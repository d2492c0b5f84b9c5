/*
 * Both constructors are private, so only the static provide is usable, and it always returns true.
 */
package com.zalrolin.android.features.inbox;

/**
 * The view-model key DaggerZalrolinComponent reads for InboxViewModel.
 */
public final class InboxViewModel_HiltModules {
  private InboxViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
