/*
 * Exposes a single method that fills a BrineZoFragment's members.
 */
package com.zalrolin.android.features.brinezo;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface BrineZoFragment_GeneratedInjector {
  void injectBrineZoFragment(BrineZoFragment brineZoFragment);
}
