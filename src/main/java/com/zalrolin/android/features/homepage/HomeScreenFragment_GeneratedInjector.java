/*
 * Declares the one call the component uses to fill a HomeScreenFragment's members.
 */
package com.zalrolin.android.features.homepage;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface HomeScreenFragment_GeneratedInjector {
  void injectHomeScreenFragment(HomeScreenFragment homeScreenFragment);
}
