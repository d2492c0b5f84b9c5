/*
 * Declares the single method that injects a PoolsFragment's members.
 */
package com.zalrolin.android.features.races.raceData.pools;

public interface PoolsFragment_GeneratedInjector {
  void injectPoolsFragment(PoolsFragment poolsFragment);
}
