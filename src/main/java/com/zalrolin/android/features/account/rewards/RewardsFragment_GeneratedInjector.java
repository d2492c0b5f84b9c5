/*
 * Declares one method that takes a RewardsFragment and fills its members.
 */
package com.zalrolin.android.features.account.rewards;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface RewardsFragment_GeneratedInjector {
  void injectRewardsFragment(RewardsFragment rewardsFragment);
}
