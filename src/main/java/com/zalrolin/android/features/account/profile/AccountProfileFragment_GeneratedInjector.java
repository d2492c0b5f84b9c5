/*
 * Declares a single method that takes an AccountProfileFragment and fills its members.
 */
package com.zalrolin.android.features.account.profile;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface AccountProfileFragment_GeneratedInjector {
  void injectAccountProfileFragment(AccountProfileFragment accountProfileFragment);
}
