/*
 * Declares the one method that injects members into an OffersListFragment.
 */
package com.zalrolin.android.features.offers.offersList;

public interface OffersListFragment_GeneratedInjector {
  void injectOffersListFragment(OffersListFragment offersListFragment);
}
