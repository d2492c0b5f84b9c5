/*
 * Declares the one method that fills a PreferencesFragment's members, returning nothing.
 */
package com.zalrolin.android.features.account.preferences;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface PreferencesFragment_GeneratedInjector {
  void injectPreferencesFragment(PreferencesFragment preferencesFragment);
}
