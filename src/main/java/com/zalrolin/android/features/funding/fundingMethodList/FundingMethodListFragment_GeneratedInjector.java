/*
 * Declares the one call the component uses to fill a FundingMethodListFragment's injected members
 * and fields.
 */
package com.zalrolin.android.features.funding.fundingMethodList;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface FundingMethodListFragment_GeneratedInjector {
  void injectFundingMethodListFragment(FundingMethodListFragment fundingMethodListFragment);
}
