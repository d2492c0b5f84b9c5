/*
 * Declares the one method that injects members into an EvtaVioFragment.
 */
package com.zalrolin.android.features.evtavio;

public interface EvtaVioFragment_GeneratedInjector {
  void injectEvtaVioFragment(EvtaVioFragment evtaVioFragment);
}
