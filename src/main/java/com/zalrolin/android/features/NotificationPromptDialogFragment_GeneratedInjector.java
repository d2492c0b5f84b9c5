/*
 * Hilt_NotificationPromptDialogFragment's inject casts its component to this type and calls it
 * once.
 */
package com.zalrolin.android.features;

public interface NotificationPromptDialogFragment_GeneratedInjector {
  void injectNotificationPromptDialogFragment(NotificationPromptDialogFragment notificationPromptDialogFragment);
}
