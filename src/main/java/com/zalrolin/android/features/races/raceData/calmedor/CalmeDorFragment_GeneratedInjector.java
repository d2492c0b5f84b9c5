/*
 * Declares the single call that fills in a CalmeDorFragment's injected members.
 */
package com.zalrolin.android.features.races.raceData.calmedor;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface CalmeDorFragment_GeneratedInjector {
  void injectCalmeDorFragment(CalmeDorFragment calmeDorFragment);
}
