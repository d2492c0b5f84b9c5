/*
 * Declares the one call the component uses to fill a CarryoversFragment's members.
 */
package com.zalrolin.android.features.carryovers;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface CarryoversFragment_GeneratedInjector {
  void injectCarryoversFragment(CarryoversFragment carryoversFragment);
}
