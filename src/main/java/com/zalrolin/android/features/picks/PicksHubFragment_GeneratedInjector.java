/*
 * Declares the one method that injects members into a PicksHubFragment.
 */
package com.zalrolin.android.features.picks;

public interface PicksHubFragment_GeneratedInjector {
  void injectPicksHubFragment(PicksHubFragment picksHubFragment);
}
