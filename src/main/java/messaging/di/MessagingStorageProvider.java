/*
 * Yields a MessagingStorage built by MessagingModule.provideMessagingStorage from a b_2 value and
 * a ConversationRepository, both read from their providers on each get(), and throws
 * NullPointerException if the module returns null. In MessagingComponent it is the last link of
 * the DoubleCheck-scoped storage chain, so the repository it receives is the component's single
 * cached one.
 */
package messaging.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.ConversationRepository;
import zendesk.messaging.android.internal.b_2;
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingStorage;

public final class MessagingStorageProvider implements Factory<MessagingStorage> {
  private final MessagingModule module;

  private final Provider<b_2> database;

  private final Provider<ConversationRepository> repository;

  public MessagingStorageProvider(MessagingModule module,
      Provider<b_2> database, Provider<ConversationRepository> repository) {
    this.module = module;
    this.database = database;
    this.repository = repository;
  }

  @Override
  public MessagingStorage get() {
    return provideStorage(module, database.get(), repository.get());
  }

  public static MessagingStorageProvider create(MessagingModule module,
      Provider<b_2> database, Provider<ConversationRepository> repository) {
    return new MessagingStorageProvider(module, database, repository);
  }

  public static MessagingStorage provideStorage(MessagingModule instance, b_2 database,
      ConversationRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagingStorage(database, repository));
  }
}
