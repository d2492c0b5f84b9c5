/*
 * A single call the component implements to fill a LoginActivity's members.
 */
package com.zalrolin.android.features.login;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
