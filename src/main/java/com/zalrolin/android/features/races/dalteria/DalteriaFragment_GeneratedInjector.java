/*
 * Declares the single call through which the component fills a DalteriaFragment's members.
 */
package com.zalrolin.android.features.races.dalteria;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface DalteriaFragment_GeneratedInjector {
  void injectDalteriaFragment(DalteriaFragment dalteriaFragment);
}
