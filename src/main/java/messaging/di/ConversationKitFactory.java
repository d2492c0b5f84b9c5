/*
 * Supplies a ColorResolver by passing the config, context, style, default colors and theme colors
 * to the Companion module's conversationKit method. get() reads one value from each of the five
 * providers on every call and caches nothing, so a caller that needs one shared resolver must wrap
 * this factory itself. The static provideConversationKit lets a caller that already holds the
 * plain values skip the providers entirely.
 */
package messaging.di;

import android.content.Context;
import app.messages.model.ColorResolver;
import config.ConversationKitConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import theme.ConversationKitStyle;
import theme.ThemeColors;

public final class ConversationKitFactory implements Factory<ColorResolver> {
  private final Companion module;

  private final Provider<ConversationKitConfig> config;

  private final Provider<Context> context;

  private final Provider<ConversationKitStyle> style;

  private final Provider<ThemeColors> defaultColors;

  private final Provider<ThemeColors> themeColors;

  public ConversationKitFactory(
      Companion module,
      Provider<ConversationKitConfig> config,
      Provider<Context> context,
      Provider<ConversationKitStyle> style,
      Provider<ThemeColors> defaultColors,
      Provider<ThemeColors> themeColors) {
    this.module = module;
    this.config = config;
    this.context = context;
    this.style = style;
    this.defaultColors = defaultColors;
    this.themeColors = themeColors;
  }

  @Override
  public ColorResolver get() {
    // The providers are read in the order of the constructor parameters, so a provider that throws
    // stops the later ones from being read.
    return provideConversationKit(module, config.get(), context.get(), style.get(), defaultColors.get(), themeColors.get());
  }

  public static ConversationKitFactory create(Companion module,
      Provider<ConversationKitConfig> config, Provider<Context> context,
      Provider<ConversationKitStyle> style, Provider<ThemeColors> defaultColors,
      Provider<ThemeColors> themeColors) {
    return new ConversationKitFactory(module, config, context, style, defaultColors, themeColors);
  }

  public static ColorResolver provideConversationKit(Companion instance,
      ConversationKitConfig config, Context context, ConversationKitStyle style,
      ThemeColors defaultColors, ThemeColors themeColors) {
    // checkNotNullFromProvides throws NullPointerException if conversationKit returns null, so
    // neither get() nor this method ever yields null.
    return Preconditions.checkNotNullFromProvides(instance.conversationKit(config, context, style, defaultColors, themeColors));
  }
}
