/*
 * Wires the messaging object graph. A static factory checks ten caller-supplied values and builds
 * the root component, which turns them and freshly created modules into a web of Provider objects.
 * Subcomponents for the conversation, image viewer and conversations-list screens keep a reference
 * to the root and read its providers and plain fields when they inject an activity, so the
 * Retrofit client, the storage chain and the settings value are shared across screens while
 * per-screen objects are rebuilt. Providers wrapped in DoubleCheck compute once and cache the
 * result; InstanceFactory providers return the value they were given; the rest recompute on every
 * get().
 */
package messaging.di;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import app.api.ConversationFieldServiceProvider;
import app.api.RetrofitServiceFactory;
import app.conversation.fields.ConversationFieldCoordinator;
import app.conversation.fields.ConversationFieldDispatcher;
import app.conversation.fields.ConversationFieldManager;
import app.conversation.fields.ConversationFieldRules;
import app.conversation.fields.ConversationFieldService;
import app.messages.model.ColorResolver;
import com.squareup.moshi.Moshi;
import config.ConversationKitConfig;
import conversationslist.ConversationRepositoryModule;
import conversationslist.ConversationStorageModule;
import conversationslist.ConversationsListDaoModule;
import conversationslist.ConversationsListDataModule;
import conversationslist.ConversationsListFeatureFlags;
import conversationslist.ConversationsListModule;
import conversationslist.ConversationsListPresenterProvider;
import conversationslist.ConversationsListSubcomponent;
import conversationslist.IoDispatcherProvider;
import conversationslist.LocaleProvider;
import conversationslist.MainDispatcherProvider;
import converter.ConverterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import event.ConversationEvent;
import java.util.Locale;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.J_2;
import kotlinx.coroutines.N_2;
import okhttp3.OkHttpClient;
import resourceids.ResourceIds;
import retrofit2.Retrofit;
import screen.ConversationDependenciesFactory;
import screen.ConversationSubcomponent;
import screen.ImageViewerSubcomponent;
import screen.MessageContainerProvider;
import screen.MessageLogEntryMapperProvider;
import screen.MessageModule;
import screen.ReaderFactoryProvider;
import screen.ScreenModule;
import screen.WriterFactoryProvider;
import storage.ConversationRepository;
import storage.ConversationStorage;
import theme.ConversationKitStyle;
import theme.ThemeColors;
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity;
import zendesk.messaging.android.internal.conversationscreen.MessageContainerFactory;
import zendesk.messaging.android.internal.conversationscreen.MessageLogEntryMapper;
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingStorage;
import zendesk.messaging.android.internal.conversationscreen.l_2;
import zendesk.messaging.android.internal.conversationscreen.r_2;
import zendesk.messaging.android.internal.conversationscreen.v_2;
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity;
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationLogEntryMapper;
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationsListRepository;
import zendesk.messaging.android.internal.o_2;

public final class MessagingComponent {
  /**
   * Each call returns a new, stateless factory, and every create() on it builds an independent
   * graph with its own cached singletons.
   */
  public static MessagingApi.Factory factory() {
    return new MessagingComponentFactory();
  }

  private static final class MessagingComponentFactory implements MessagingApi.Factory {
    @Override
    public MessagingApi create(Context context, zendesk.android.c_2 settings, String baseUrl,
        ConversationKitStyle style, zendesk.conversationkit.android.a_2 conversationKitService,
        Function2<? super ConversationEvent, ? super Continuation<? super Unit>, ?> conversationMessageEventFactory,
        N_2 scope, ThemeColors themeColors, ThemeColors defaultColors,
        ConversationKitConfig config) {
      // Every argument is required; a null throws NullPointerException before any module or
      // provider is built.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(settings);
      Preconditions.checkNotNull(baseUrl);
      Preconditions.checkNotNull(style);
      Preconditions.checkNotNull(conversationKitService);
      Preconditions.checkNotNull(conversationMessageEventFactory);
      Preconditions.checkNotNull(scope);
      Preconditions.checkNotNull(themeColors);
      Preconditions.checkNotNull(defaultColors);
      Preconditions.checkNotNull(config);
      // The modules are created fresh for each component, so nothing cached by one component's
      // DoubleCheck providers is visible to another component.
      return new MessagingComponentImpl(new MessagingModule(), new Companion(), new MessagingSettingsModule(), new zendesk.messaging.android.internal.rest.b_2(), new RetrofitServiceFactory(), context, settings, baseUrl, style, conversationKitService, conversationMessageEventFactory, scope, themeColors, defaultColors, config);
    }
  }

  /**
   * Root component that holds the shared providers. It also keeps direct copies of the caller's
   * values, because the subcomponents and conversationsListRepository() read those fields without
   * going through a provider.
   */
  private static final class MessagingComponentImpl implements MessagingApi {
    /**
     * Reference to this instance that is handed to the subcomponent factories, which then reach
     * its private providers and helper methods through it.
     */
    private final MessagingComponentImpl component = this;

    private final RetrofitServiceFactory retrofitServiceFactory;

    private final zendesk.conversationkit.android.a_2 conversationKitService;

    private final Function2<? super ConversationEvent, ? super Continuation<? super Unit>, ?> conversationMessageEventFactory;

    private final ConversationKitStyle kitStyle;

    private final Companion module;

    private final ConversationKitConfig kitConfig;

    private final Context context;

    private final ThemeColors defaultColors;

    private final ThemeColors themeColors;

    private final N_2 scope;

    /**
     * Each provider field is assigned once, in initialize(), and is null before that call. The
     * fields cannot be final because Java only lets final fields be set in a constructor or
     * initializer.
     */
    private Provider<o_2> settingsProvider;

    private Provider<String> baseUrlProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<ConverterFactory> converterFactoryProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Context> contextProvider;

    private Provider<Moshi> cacheMoshiProvider;

    private Provider<zendesk.messaging.android.internal.conversationscreen.cache.a_2> conversationCacheProvider;

    private Provider<ConversationStorage> conversationStorageProvider;

    private Provider<ConversationRepository> conversationRepositoryProvider;

    private Provider<MessagingStorage> messagingStorageProvider;

    private Provider<ConversationKitStyle> styleProvider;

    private Provider<ConversationKitConfig> configProvider;

    private Provider<ThemeColors> defaultColorsProvider;

    private Provider<ThemeColors> themeColorsProvider;

    private Provider<ColorResolver> colorResolverProvider;

    private Provider<zendesk.conversationkit.android.a_2> conversationKitServiceProvider;

    private MessagingComponentImpl(MessagingModule messagingModule, Companion module,
        MessagingSettingsModule messagingSettingsModule,
        zendesk.messaging.android.internal.rest.b_2 restModule,
        RetrofitServiceFactory retrofitServiceFactory, Context contextParam,
        zendesk.android.c_2 settings, String baseUrlParam, ConversationKitStyle kitStyle,
        zendesk.conversationkit.android.a_2 conversationKitService,
        Function2<? super ConversationEvent, ? super Continuation<? super Unit>, ?> conversationMessageEventFactory,
        N_2 scope, ThemeColors themeColors, ThemeColors defaultColors,
        ConversationKitConfig kitConfig) {
      this.retrofitServiceFactory = retrofitServiceFactory;
      this.conversationKitService = conversationKitService;
      this.conversationMessageEventFactory = conversationMessageEventFactory;
      this.kitStyle = kitStyle;
      this.module = module;
      this.kitConfig = kitConfig;
      this.context = contextParam;
      this.defaultColors = defaultColors;
      this.themeColors = themeColors;
      this.scope = scope;
      // This call must come after the field copies above and must finish before any accessor or
      // subcomponent reads a provider.
      initialize(messagingModule, module, messagingSettingsModule, restModule, retrofitServiceFactory, contextParam, settings, baseUrlParam, kitStyle, conversationKitService, conversationMessageEventFactory, scope, themeColors, defaultColors, kitConfig);
    }

    private void initialize(final MessagingModule messagingModule, final Companion module,
        final MessagingSettingsModule messagingSettingsModule,
        final zendesk.messaging.android.internal.rest.b_2 restModule,
        final RetrofitServiceFactory retrofitServiceFactory, final Context contextParam,
        final zendesk.android.c_2 settings, final String baseUrlParam,
        final ConversationKitStyle kitStyle,
        final zendesk.conversationkit.android.a_2 conversationKitService,
        final Function2<? super ConversationEvent, ? super Continuation<? super Unit>, ?> conversationMessageEventFactory,
        final N_2 scope, final ThemeColors themeColors,
        final ThemeColors defaultColors, final ConversationKitConfig kitConfig) {
      // DoubleCheck caches the result of the first get(), so every screen receives the same
      // settings object.
      this.settingsProvider = DoubleCheck.provider(MessagingSettingsProvider.create(messagingSettingsModule));
      // InstanceFactory returns the given value on each get(), turning a plain argument into the
      // Provider that downstream factories expect.
      this.baseUrlProvider = InstanceFactory.create(baseUrlParam);
      this.okHttpClientProvider = DoubleCheck.provider(zendesk.messaging.android.internal.rest.e_2.a(restModule, zendesk.messaging.android.internal.rest.a_2.a()));
      this.moshiProvider = DoubleCheck.provider(zendesk.messaging.android.internal.rest.d_2.a(restModule));
      this.converterFactoryProvider = DoubleCheck.provider(zendesk.messaging.android.internal.rest.c_2.a(restModule, moshiProvider));
      // The Retrofit provider depends on the base URL, OkHttp client and converter factory
      // providers assigned above. Their field values are captured at this moment, so moving this
      // line earlier would hand the factory null providers.
      this.retrofitProvider = DoubleCheck.provider(zendesk.messaging.android.internal.rest.f_2.a(restModule, baseUrlProvider, okHttpClientProvider, converterFactoryProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      // This Moshi is separate from moshiProvider, which feeds the REST converter. It comes from
      // MessagingModule and is also reused by the conversations-list storage in
      // ConversationsListComponentImpl.
      this.cacheMoshiProvider = DoubleCheck.provider(MoshiProvider.create(messagingModule));
      // Left unscoped, so every get() runs the factory again. Its only consumer in this class is
      // the cached storage provider on the next line, which asks for it at most once.
      this.conversationCacheProvider = zendesk.messaging.android.internal.conversationscreen.cache.b_2.a(cacheMoshiProvider);
      // Storage chain: the cache feeds ConversationStorage, which feeds ConversationRepository
      // (which also needs the Context), which feeds MessagingStorage. Each link is cached, so one
      // repository backs every conversation and image-viewer screen built from this component.
      this.conversationStorageProvider = DoubleCheck.provider(ConversationStorageProvider.create(messagingModule, conversationCacheProvider));
      this.conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryProvider.create(messagingModule, contextProvider, conversationStorageProvider));
      this.messagingStorageProvider = DoubleCheck.provider(MessagingStorageProvider.create(messagingModule, zendesk.messaging.android.internal.c_2.a(), conversationRepositoryProvider));
      this.styleProvider = InstanceFactory.create(kitStyle);
      this.configProvider = InstanceFactory.create(kitConfig);
      this.defaultColorsProvider = InstanceFactory.create(defaultColors);
      this.themeColorsProvider = InstanceFactory.create(themeColors);
      // Not wrapped in DoubleCheck, so each get() calls provideConversationKit again. The list
      // subcomponent's log entry mapper and its presenter therefore trigger separate calls.
      this.colorResolverProvider = ConversationKitFactory.create(module, configProvider, contextProvider, styleProvider, defaultColorsProvider, themeColorsProvider);
      this.conversationKitServiceProvider = InstanceFactory.create(conversationKitService);
    }

    /**
     * Builds a ColorResolver directly from the stored field values rather than through
     * colorResolverProvider. Every call invokes the Companion module again and throws
     * NullPointerException if the module returns null.
     */
    private ColorResolver conversationsListRepository() {
      return ConversationKitFactory.provideConversationKit(module, kitConfig, context, kitStyle, defaultColors, themeColors);
    }

    @Override
    public o_2 messagingSettings() {
      // The first access anywhere runs the settings module; every later call returns the cached
      // object.
      return settingsProvider.get();
    }

    @Override
    public ConversationSubcomponent.Factory conversationFactory() {
      // Each call returns a new factory bound to this component; the factories hold no other
      // state.
      return new ConversationSubcomponentFactory(component);
    }

    @Override
    public ImageViewerSubcomponent.Factory imageViewerFactory() {
      return new ImageViewerSubcomponentFactory(component);
    }

    @Override
    public ConversationsListSubcomponent.Factory conversationsListComponentFactory() {
      return new ConversationsListSubcomponentFactory(component);
    }

    @Override
    public ConversationFieldDispatcher conversationsListFactory() {
      // Builds a new ConversationFieldDispatcher on every call, with its own coordinator, rules
      // and manager chain. Only the Retrofit instance underneath is shared.
      return new ConversationFieldDispatcher(component.notificationModule(), conversationKitService, conversationMessageEventFactory);
    }

    private ConversationFieldManager conversationsListModule() {
      // Wraps a newly obtained ConversationFieldService in a ConversationFieldManager; only
      // notificationModule() calls this.
      return new ConversationFieldManager(messagingModule());
    }

    private ConversationFieldService messagingModule() {
      // Creates the service through RetrofitServiceFactory from the cached Retrofit. If nothing
      // else has done so yet, this first get() is what builds the OkHttp client, the Moshi
      // instance and the converter.
      return ConversationFieldServiceProvider.provideConversationFieldService(retrofitServiceFactory, retrofitProvider.get());
    }

    private ConversationFieldCoordinator notificationModule() {
      // The rules and the manager are both new on every call, so dispatchers from separate
      // conversationsListFactory() calls share no coordinator state.
      return new ConversationFieldCoordinator(new ConversationFieldRules(), component.conversationsListModule());
    }

    private static final class ImageViewerSubcomponentFactory implements ImageViewerSubcomponent.Factory {
      private final MessagingComponentImpl component;

      private ImageViewerSubcomponentFactory(MessagingComponentImpl component) {
        this.component = component;
      }

      @Override
      public ImageViewerSubcomponent create(AppCompatActivity activity, ResourceIds resourceIds,
          Bundle savedInstanceState) {
        // The activity and resourceIds must be non-null or NullPointerException is thrown.
        // savedInstanceState is not checked and is passed on even when null, as it is on an
        // activity's first creation.
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(resourceIds);
        // The screen and message modules are new for each subcomponent, so nothing built from them
        // is shared between screens.
        return new ImageViewerComponentImpl(component, new ScreenModule(), new MessageModule(), activity, resourceIds, savedInstanceState);
      }
    }

    private static final class ConversationSubcomponentFactory implements ConversationSubcomponent.Factory {
      private final MessagingComponentImpl component;

      private ConversationSubcomponentFactory(MessagingComponentImpl component) {
        this.component = component;
      }

      @Override
      public ConversationSubcomponent create(AppCompatActivity activity, ResourceIds resourceIds,
          Bundle savedInstanceState) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(resourceIds);
        return new ConversationComponentImpl(component, new ScreenModule(), new MessageModule(), activity, resourceIds, savedInstanceState);
      }
    }

    private static final class ConversationsListSubcomponentFactory implements ConversationsListSubcomponent.Factory {
      private final MessagingComponentImpl component;

      private ConversationsListSubcomponentFactory(MessagingComponentImpl component) {
        this.component = component;
      }

      @Override
      public ConversationsListSubcomponent create(AppCompatActivity activity) {
        Preconditions.checkNotNull(activity);
        return new ConversationsListComponentImpl(component, new ConversationsListModule(), new ConversationsListDataModule(), activity);
      }
    }

    /**
     * Graph for one ImageViewerActivity that caches nothing, so every inject rebuilds the
     * dependencies object and the message mapper. Shared pieces such as storage and settings come
     * from the parent component.
     */
    private static final class ImageViewerComponentImpl implements ImageViewerSubcomponent {
      private final ImageViewerComponentImpl self = this;

      private final MessagingComponentImpl component;

      private final ScreenModule screenModule;

      private final MessageModule messageModule;

      private final AppCompatActivity activity;

      private final ResourceIds resourceIds;

      private final Bundle bundle;

      private ImageViewerComponentImpl(MessagingComponentImpl componentParam,
          ScreenModule screenModuleParam, MessageModule messageModuleParam,
          AppCompatActivity activityParam, ResourceIds resourceIdsParam, Bundle bundleParam) {
        this.component = componentParam;
        this.screenModule = screenModuleParam;
        this.messageModule = messageModuleParam;
        this.activity = activityParam;
        this.resourceIds = resourceIdsParam;
        this.bundle = bundleParam;
      }

      @Override
      public void inject(ImageViewerActivity activity) {
        injectImageViewerActivity(activity);
      }

      private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
        // Six l_2 calls, each pairing the instance with one value: the dependencies object, the
        // parent's cached settings, and the exact style, color and config objects given to the
        // root factory.
        l_2.a(instance, imageViewerDependencies());
        l_2.f(instance, component.settingsProvider.get());
        l_2.c(instance, component.kitStyle);
        l_2.d(instance, component.defaultColors);
        l_2.e(instance, component.themeColors);
        l_2.b(instance, component.kitConfig);
        return instance;
      }

      private zendesk.messaging.android.internal.conversationscreen.i_2 imageViewerDependencies() {
        // Uses the same argument list as ConversationComponentImpl.conversationDependencies(): a
        // new zendesk.messaging.android.internal.i_2 and a new mapper on each call, with storage,
        // settings, scope, style and config taken from the parent.
        return ConversationDependenciesFactory.create(screenModule, component.kitStyle, component.conversationsListRepository(), component.conversationKitService, messageLogEntryMapper(), component.messagingStorageProvider.get(), new zendesk.messaging.android.internal.i_2(), activity, component.settingsProvider.get(), resourceIds, bundle, component.scope, component.kitConfig);
      }

      private MessageContainerFactory messageContainerFactory() {
        return MessageContainerProvider.provideMessageContainerFactory(messageModule, readerFactory(), writerFactory());
      }

      private MessageLogEntryMapper messageLogEntryMapper() {
        // readerFactory() and writerFactory() each run twice per mapper, once directly here and
        // once inside messageContainerFactory(). Nothing caches them, so the container and the
        // mapper receive separately obtained factories.
        return MessageLogEntryMapperProvider.provideMessageLogEntryMapper(messageModule, messageContainerFactory(), readerFactory(), writerFactory());
      }

      private r_2 readerFactory() {
        return ReaderFactoryProvider.provideReaderFactory(messageModule, activity);
      }

      private v_2 writerFactory() {
        return WriterFactoryProvider.provideWriterFactory(messageModule, activity);
      }
    }

    /**
     * Graph for one ConversationActivity, built the same way as ImageViewerComponentImpl. The one
     * difference is that injection also passes the parent's scope straight to the activity.
     */
    private static final class ConversationComponentImpl implements ConversationSubcomponent {
      private final ConversationComponentImpl self = this;

      private final MessagingComponentImpl component;

      private final ScreenModule screenModule;

      private final MessageModule messageModule;

      private final AppCompatActivity activity;

      private final ResourceIds resourceIds;

      private final Bundle bundle;

      private ConversationComponentImpl(MessagingComponentImpl componentParam,
          ScreenModule screenModuleParam, MessageModule messageModuleParam,
          AppCompatActivity activityParam, ResourceIds resourceIdsParam, Bundle bundleParam) {
        this.component = componentParam;
        this.screenModule = screenModuleParam;
        this.messageModule = messageModuleParam;
        this.activity = activityParam;
        this.resourceIds = resourceIdsParam;
        this.bundle = bundleParam;
      }

      @Override
      public void inject(ConversationActivity activity) {
        injectConversationActivity2(activity);
      }

      private ConversationActivity injectConversationActivity2(ConversationActivity instance) {
        // conversationDependencies() is evaluated in the first of the seven d_2 calls, so a
        // failure while building the dependencies happens before any of the remaining values are
        // passed.
        zendesk.messaging.android.internal.conversationscreen.d_2.a(instance, conversationDependencies());
        zendesk.messaging.android.internal.conversationscreen.d_2.d(instance, component.scope);
        zendesk.messaging.android.internal.conversationscreen.d_2.g(instance, component.settingsProvider.get());
        zendesk.messaging.android.internal.conversationscreen.d_2.c(instance, component.kitStyle);
        zendesk.messaging.android.internal.conversationscreen.d_2.e(instance, component.defaultColors);
        zendesk.messaging.android.internal.conversationscreen.d_2.f(instance, component.themeColors);
        zendesk.messaging.android.internal.conversationscreen.d_2.b(instance, component.kitConfig);
        return instance;
      }

      private zendesk.messaging.android.internal.conversationscreen.i_2 conversationDependencies() {
        // Nothing here is cached, so injecting again builds a fresh dependencies object, with the
        // mapper's reader and writer factories again obtained twice.
        return ConversationDependenciesFactory.create(screenModule, component.kitStyle, component.conversationsListRepository(), component.conversationKitService, messageLogEntryMapper(), component.messagingStorageProvider.get(), new zendesk.messaging.android.internal.i_2(), activity, component.settingsProvider.get(), resourceIds, bundle, component.scope, component.kitConfig);
      }

      private MessageContainerFactory messageContainerFactory() {
        return MessageContainerProvider.provideMessageContainerFactory(messageModule, readerFactory(), writerFactory());
      }

      private MessageLogEntryMapper messageLogEntryMapper() {
        return MessageLogEntryMapperProvider.provideMessageLogEntryMapper(messageModule, messageContainerFactory(), readerFactory(), writerFactory());
      }

      private r_2 readerFactory() {
        return ReaderFactoryProvider.provideReaderFactory(messageModule, activity);
      }

      private v_2 writerFactory() {
        return WriterFactoryProvider.provideWriterFactory(messageModule, activity);
      }
    }

    /**
     * Graph for one ConversationsListActivity. Unlike the other two subcomponents, it creates
     * DoubleCheck providers once in initialize, so within one component the presenter and
     * everything beneath it are built at most once. It builds its own storage and repository
     * providers from ConversationsListDataModule, separate from the parent's, while reusing the
     * parent's context, cache Moshi, style, color resolver, kit service, settings and config
     * providers.
     */
    private static final class ConversationsListComponentImpl implements ConversationsListSubcomponent {
      private final ConversationsListComponentImpl self = this;

      private final MessagingComponentImpl component;

      private Provider<AppCompatActivity> activity;

      private Provider<J_2> ioDispatcher;

      private Provider<J_2> mainDispatcher;

      private Provider<Locale> locale;

      private Provider<Boolean> featureEnabled;

      private Provider<zendesk.messaging.android.internal.conversationslistscreen.conversation.g_2> conversationFormatter;

      private Provider<zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.e_2> conversationsListStorage;

      private Provider<ConversationStorage> conversationStorage;

      private Provider<ConversationRepository> conversationRepository;

      private Provider<zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.d_2> conversationsListDao;

      private Provider<ConversationLogEntryMapper> logEntryMapper;

      private Provider<zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.a_2> conversationsListCache;

      private Provider<ConversationsListRepository> conversationsListRepository;

      private Provider<zendesk.messaging.android.internal.conversationslistscreen.f_2> presenter;

      private ConversationsListComponentImpl(MessagingComponentImpl componentParam,
          ConversationsListModule conversationsListModuleParam,
          ConversationsListDataModule conversationsListDataModuleParam,
          AppCompatActivity activityParam) {
        this.component = componentParam;
        // Every provider field stays null until this call assigns it.
        initialize(conversationsListModuleParam, conversationsListDataModuleParam, activityParam);
      }

      @Override
      public void inject(ConversationsListActivity activity) {
        injectConversationsListActivity(activity);
      }

      private ConversationsListActivity injectConversationsListActivity(
          ConversationsListActivity instance) {
        zendesk.messaging.android.internal.conversationslistscreen.c_2.f(instance, component.settingsProvider.get());
        // On the first inject, presenter.get() builds the whole chain: repository, mapper, DAO,
        // storage, formatter and dispatchers. A later inject into the same component reuses that
        // presenter.
        zendesk.messaging.android.internal.conversationslistscreen.c_2.a(instance, presenter.get());
        zendesk.messaging.android.internal.conversationslistscreen.c_2.c(instance, component.kitStyle);
        zendesk.messaging.android.internal.conversationslistscreen.c_2.d(instance, component.defaultColors);
        zendesk.messaging.android.internal.conversationslistscreen.c_2.e(instance, component.themeColors);
        zendesk.messaging.android.internal.conversationslistscreen.c_2.b(instance, component.kitConfig);
        return instance;
      }

      private void initialize(final ConversationsListModule conversationsListModuleParam,
          final ConversationsListDataModule conversationsListDataModuleParam,
          final AppCompatActivity activityParam) {
        // This must come first, because the featureEnabled and presenter lines read this field;
        // assigning it later would hand them a null provider.
        this.activity = InstanceFactory.create(activityParam);
        // The dispatchers and the locale are cached, so all consumers within this component share
        // the same instances.
        this.ioDispatcher = DoubleCheck.provider(IoDispatcherProvider.provideIoDispatcher(conversationsListModuleParam, zendesk.messaging.android.internal.c_2.a()));
        this.mainDispatcher = DoubleCheck.provider(MainDispatcherProvider.provideMainDispatcher(conversationsListModuleParam, zendesk.messaging.android.internal.c_2.a()));
        this.locale = DoubleCheck.provider(LocaleProvider.provideLocale(conversationsListModuleParam));
        this.featureEnabled = DoubleCheck.provider(ConversationsListFeatureFlags.provideFlag(conversationsListModuleParam, activity));
        this.conversationFormatter = DoubleCheck.provider(zendesk.messaging.android.internal.conversationslistscreen.conversation.h_2.a(component.contextProvider, locale, featureEnabled));
        // Unscoped, like the parent's conversation cache; its only consumer here is the cached
        // conversationStorage provider on the next line.
        this.conversationsListStorage = zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.f_2.a(component.cacheMoshiProvider);
        this.conversationStorage = DoubleCheck.provider(ConversationStorageModule.provideConversationStorage(conversationsListDataModuleParam, conversationsListStorage));
        // This repository depends on the list storage above rather than on the parent's
        // conversation storage, so the list screen and the conversation screens use separate
        // repository providers.
        this.conversationRepository = DoubleCheck.provider(ConversationRepositoryModule.provideConversationRepository(conversationsListDataModuleParam, component.contextProvider, conversationStorage));
        this.conversationsListDao = DoubleCheck.provider(ConversationsListDaoModule.provideConversationsListDao(conversationsListDataModuleParam, zendesk.messaging.android.internal.c_2.a(), conversationRepository));
        this.conversationsListCache = DoubleCheck.provider(zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.b_2.a());
        // The mapper reads the parent's unscoped colorResolverProvider, so it receives its own
        // ColorResolver value on its first get().
        this.logEntryMapper = DoubleCheck.provider(zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2.a(component.contextProvider, conversationFormatter, component.styleProvider, component.colorResolverProvider, conversationsListDao));
        // The dispatchers, the mapper and the cache must already be assigned at this point, or
        // null providers would be captured.
        this.conversationsListRepository = DoubleCheck.provider(zendesk.messaging.android.internal.conversationslistscreen.conversation.i_2.a(component.conversationKitServiceProvider, ioDispatcher, mainDispatcher, logEntryMapper, conversationsListCache));
        // The presenter combines the parent's providers for style, color resolver, kit service,
        // settings and config with this component's activity and list repository.
        this.presenter = DoubleCheck.provider(ConversationsListPresenterProvider.providePresenter(conversationsListModuleParam, component.styleProvider, component.colorResolverProvider, component.conversationKitServiceProvider, activity, zendesk.messaging.android.internal.c_2.a(), conversationsListRepository, component.settingsProvider, component.configProvider));
      }
    }
  }
}
