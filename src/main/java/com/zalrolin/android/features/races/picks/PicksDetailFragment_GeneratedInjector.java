/*
 * Declares the single call through which the component fills a PicksDetailFragment's members.
 */
package com.zalrolin.android.features.races.picks;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface PicksDetailFragment_GeneratedInjector {
  void injectPicksDetailFragment(PicksDetailFragment picksDetailFragment);
}
