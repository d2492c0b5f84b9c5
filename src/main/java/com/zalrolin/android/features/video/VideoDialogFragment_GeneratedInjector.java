/*
 * Declares the single entry point that fills a VideoDialogFragment's injected members.
 */
package com.zalrolin.android.features.video;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface VideoDialogFragment_GeneratedInjector {
  void injectVideoDialogFragment(VideoDialogFragment videoDialogFragment);
}
