/*
 * Declares the one call through which the component fills a MelvoTecInviteFragment's injected
 * members.
 */
package com.zalrolin.android.features.melvotec;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface MelvoTecInviteFragment_GeneratedInjector {
  void injectMelvoTecInviteFragment(MelvoTecInviteFragment melvoTecInviteFragment);
}
