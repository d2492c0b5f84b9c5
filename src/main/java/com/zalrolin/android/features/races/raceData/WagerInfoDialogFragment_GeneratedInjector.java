/*
 * Declares the single call that fills in a WagerInfoDialogFragment's injected members.
 */
package com.zalrolin.android.features.races.raceData;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface WagerInfoDialogFragment_GeneratedInjector {
  void injectWagerInfoDialogFragment(WagerInfoDialogFragment wagerInfoDialogFragment);
}
