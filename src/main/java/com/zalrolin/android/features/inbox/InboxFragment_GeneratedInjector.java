/*
 * A single call the component implements to fill an InboxFragment's members.
 */
package com.zalrolin.android.features.inbox;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface InboxFragment_GeneratedInjector {
  void injectInboxFragment(InboxFragment inboxFragment);
}
