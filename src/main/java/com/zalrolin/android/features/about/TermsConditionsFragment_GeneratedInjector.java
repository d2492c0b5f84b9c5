/*
 * Declares one method that takes a TermsConditionsFragment and fills its members, returning
 * nothing.
 */
package com.zalrolin.android.features.about;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface TermsConditionsFragment_GeneratedInjector {
  void injectTermsConditionsFragment(TermsConditionsFragment termsConditionsFragment);
}
