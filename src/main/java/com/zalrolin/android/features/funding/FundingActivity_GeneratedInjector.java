/*
 * Declares the one call that fills a FundingActivity's injected members.
 */
package com.zalrolin.android.features.funding;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface FundingActivity_GeneratedInjector {
  void injectFundingActivity(FundingActivity fundingActivity);
}
