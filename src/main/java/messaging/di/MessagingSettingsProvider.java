/*
 * Supplies the value returned by MessagingSettingsModule.messagingSettings() and rejects null with
 * NullPointerException. It takes no other inputs, and each get() calls the module again unless a
 * caller such as MessagingComponent wraps it in DoubleCheck.
 */
package messaging.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zendesk.messaging.android.internal.o_2;

public final class MessagingSettingsProvider implements Factory<o_2> {
  private final MessagingSettingsModule module;

  public MessagingSettingsProvider(MessagingSettingsModule module) {
    this.module = module;
  }

  @Override
  public o_2 get() {
    return provideSettings(module);
  }

  public static MessagingSettingsProvider create(MessagingSettingsModule module) {
    return new MessagingSettingsProvider(module);
  }

  public static o_2 provideSettings(MessagingSettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.messagingSettings());
  }
}
