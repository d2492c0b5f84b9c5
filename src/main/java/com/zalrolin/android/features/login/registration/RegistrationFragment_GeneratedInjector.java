/*
 * Declares the one call through which the component fills a RegistrationFragment's injected
 * members.
 */
package com.zalrolin.android.features.login.registration;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface RegistrationFragment_GeneratedInjector {
  void injectRegistrationFragment(RegistrationFragment registrationFragment);
}
