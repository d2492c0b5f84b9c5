/*
 * Exposes a single member-injection method that takes an AccountHistoryFragment and returns
 * nothing.
 */
package com.zalrolin.android.features.account.accountHistory;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface AccountHistoryFragment_GeneratedInjector {
  void injectAccountHistoryFragment(AccountHistoryFragment accountHistoryFragment);
}
