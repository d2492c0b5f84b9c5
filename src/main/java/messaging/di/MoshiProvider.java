/*
 * Returns the Moshi from MessagingModule.provideMoshi and throws NullPointerException on null.
 * MessagingComponent wraps it in DoubleCheck, so every provider built from cacheMoshiProvider
 * shares one Moshi instance.
 */
package messaging.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiProvider implements Factory<Moshi> {
  private final MessagingModule module;

  public MoshiProvider(MessagingModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static MoshiProvider create(MessagingModule module) {
    return new MoshiProvider(module);
  }

  public static Moshi provideMoshi(MessagingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
