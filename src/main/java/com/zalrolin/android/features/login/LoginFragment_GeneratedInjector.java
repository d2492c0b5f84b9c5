/*
 * A single call the component implements to fill a LoginFragment's members.
 */
package com.zalrolin.android.features.login;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
