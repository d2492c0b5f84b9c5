/*
 * ZalrolinActivityComponent implements this, and Hilt_ErrorScreenActivity's inject calls it once
 * per activity.
 */
package com.zalrolin.android.features;

public interface ErrorScreenActivity_GeneratedInjector {
  void injectErrorScreenActivity(ErrorScreenActivity errorScreenActivity);
}
