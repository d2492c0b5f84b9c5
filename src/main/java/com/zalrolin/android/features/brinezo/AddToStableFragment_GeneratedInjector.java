/*
 * Declares one method that takes an AddToStableFragment and fills its members.
 */
package com.zalrolin.android.features.brinezo;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface AddToStableFragment_GeneratedInjector {
  void injectAddToStableFragment(AddToStableFragment addToStableFragment);
}
