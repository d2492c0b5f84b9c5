/*
 * Builds a ConversationRepository from a Context and a ConversationStorage through
 * MessagingModule.provideConversationRepository. get() resolves both providers again on every
 * call. MessagingComponent wraps this factory in DoubleCheck, which limits it to one repository
 * per root component.
 */
package messaging.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.ConversationRepository;
import storage.ConversationStorage;

public final class ConversationRepositoryProvider implements Factory<ConversationRepository> {
  private final MessagingModule module;

  private final Provider<Context> context;

  private final Provider<ConversationStorage> storage;

  public ConversationRepositoryProvider(MessagingModule module, Provider<Context> context,
      Provider<ConversationStorage> storage) {
    this.module = module;
    this.context = context;
    this.storage = storage;
  }

  @Override
  public ConversationRepository get() {
    return provideRepository(module, context.get(), storage.get());
  }

  public static ConversationRepositoryProvider create(MessagingModule module,
      Provider<Context> context, Provider<ConversationStorage> storage) {
    return new ConversationRepositoryProvider(module, context, storage);
  }

  public static ConversationRepository provideRepository(MessagingModule instance, Context context,
      ConversationStorage storage) {
    // A null from the module becomes a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationRepository(context, storage));
  }
}
