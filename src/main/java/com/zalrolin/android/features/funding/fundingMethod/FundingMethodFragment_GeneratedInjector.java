/*
 * Declares the one call the component uses to fill a FundingMethodFragment's injected members.
 */
package com.zalrolin.android.features.funding.fundingMethod;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface FundingMethodFragment_GeneratedInjector {
  void injectFundingMethodFragment(FundingMethodFragment fundingMethodFragment);
}
