/*
 * ZalrolinActivityComponent implements this, and Hilt_ZalrolinDrawerActivity's inject calls it
 * once per activity.
 */
package com.zalrolin.android.features;

public interface ZalrolinDrawerActivity_GeneratedInjector {
  void injectZalrolinDrawerActivity(ZalrolinDrawerActivity zalrolinDrawerActivity);
}
