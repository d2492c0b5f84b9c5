/*
 * Declares the single method the component uses to fill IDScanFragment.
 */
package com.zalrolin.android.components.dialogs;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface IDScanFragment_GeneratedInjector {
  void injectIDScanFragment(IDScanFragment iDScanFragment);
}
