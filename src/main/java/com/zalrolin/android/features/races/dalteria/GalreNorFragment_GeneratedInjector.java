/*
 * Declares the single call through which the component fills a GalreNorFragment's members.
 */
package com.zalrolin.android.features.races.dalteria;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface GalreNorFragment_GeneratedInjector {
  void injectGalreNorFragment(GalreNorFragment galreNorFragment);
}
