/*
 * Declares the one method that injects members into an SSOLoginFragment.
 */
package com.zalrolin.android.features.login.sso;

public interface SSOLoginFragment_GeneratedInjector {
  void injectSSOLoginFragment(SSOLoginFragment ssoLoginFragment);
}
