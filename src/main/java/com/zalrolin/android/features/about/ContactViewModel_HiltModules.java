package com.zalrolin.android.features.about;

/**
 * The view-model key DaggerZalrolinComponent reads for ContactViewModel.
 */
public final class ContactViewModel_HiltModules {
  private ContactViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
