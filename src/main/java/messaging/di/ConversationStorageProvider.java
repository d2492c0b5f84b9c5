/*
 * Produces a ConversationStorage by passing one value from the cache provider to
 * MessagingModule.provideConversationStorage. It fails with NullPointerException if the module
 * returns null.
 */
package messaging.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.ConversationStorage;
import zendesk.messaging.android.internal.conversationscreen.cache.a_2;

public final class ConversationStorageProvider implements Factory<ConversationStorage> {
  private final MessagingModule module;

  private final Provider<a_2> cache;

  public ConversationStorageProvider(MessagingModule module, Provider<a_2> cache) {
    this.module = module;
    this.cache = cache;
  }

  @Override
  public ConversationStorage get() {
    // In MessagingComponent the cache provider is unscoped, so every get() here runs its factory
    // again. Only the DoubleCheck wrapper around this factory stops that from repeating.
    return provideStorage(module, cache.get());
  }

  public static ConversationStorageProvider create(MessagingModule module,
      Provider<a_2> cache) {
    return new ConversationStorageProvider(module, cache);
  }

  public static ConversationStorage provideStorage(MessagingModule instance,
      a_2 cache) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationStorage(cache));
  }
}
