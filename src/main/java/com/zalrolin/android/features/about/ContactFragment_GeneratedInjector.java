/*
 * Declares the one method through which the component injects a ContactFragment's members.
 */
package com.zalrolin.android.features.about;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
