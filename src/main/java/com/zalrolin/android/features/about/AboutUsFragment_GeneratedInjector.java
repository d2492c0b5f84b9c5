/*
 * Declares the one method through which the component injects an AboutUsFragment's members.
 */
package com.zalrolin.android.features.about;

public interface AboutUsFragment_GeneratedInjector {
  void injectAboutUsFragment(AboutUsFragment aboutUsFragment);
}
