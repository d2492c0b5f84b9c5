/*
 * Builds the app's dependency graph as a chain of nested components. The application-level
 * component holds lazily created, cached services. Child components for retained activity state,
 * activities, view models and fragments are made through builders, and each child keeps references
 * to its parents. Components that have provider fields resolve them through their own
 * SwitchingProvider, whose integer id picks the constructor or module call to run; parent
 * singletons are read from the parent's provider fields when get() is called. Control starts at
 * builder() and build(), then passes through retainedComponentBuilder, activityComponentBuilder,
 * fragmentComponentBuilder and the view-model builder, while explicit inject methods fill in
 * members of the app, workers, activities and fragments.
 */
package com.zalrolin.android;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import app.analytics.EventManager;
import app.database.DaoProvider;
import di.ApiProviderModule;
import di.ApplicationModule;
import di.ConnectivityModule;
import di.FeatureModule;
import di.FirebaseLoggerModule;
import di.FirebaseModule;
import di.FirebaseTrackerModule;
import di.DalteriaModule;
import di.LocalStoreModule;
import di.MessagingModule;
import di.NavigationModule;
import di.PaymentModule;
import di.PicksModule;
import di.RaceModule;
import inbox.InboxManager;
import pools.RacePoolsFlags;
import app.update.InAppUpdateManager;
import app.sso.webview.WebLoginFragment;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.zalrolin.android.components.EventManagerFieldInjector;
import com.zalrolin.android.components.GenericEventManagerInjector;
import com.zalrolin.android.components.TermsFragment;
import com.zalrolin.android.components.dialogs.IDScanFragment;
import com.zalrolin.android.data.network.ZalroLinApi;
import com.zalrolin.android.data.network.volley.VolleyCdiApi;
import com.zalrolin.android.data.repositories.AccountHistoryRepository;
import com.zalrolin.android.data.repositories.MelvoTecRepository;
import com.zalrolin.android.data.repositories.CarryoversRepository;
import com.zalrolin.android.data.repositories.EcomProductRepo;
import com.zalrolin.android.data.repositories.FavoritesRepository;
import com.zalrolin.android.data.repositories.FeatureToggleRepository;
import com.zalrolin.android.data.repositories.FundingRepository;
import com.zalrolin.android.data.repositories.DalteriaRepository;
import com.zalrolin.android.data.repositories.LocationRepository;
import com.zalrolin.android.data.repositories.MFARepository;
import com.zalrolin.android.data.repositories.OffersRepository;
import com.zalrolin.android.data.repositories.RaceResultsRepository;
import com.zalrolin.android.data.repositories.RewardsRepository;
import com.zalrolin.android.data.repositories.SearchRepository;
import com.zalrolin.android.data.repositories.StatsRepository;
import com.zalrolin.android.data.repositories.TrackRepository;
import com.zalrolin.android.data.repositories.UserRepository;
import com.zalrolin.android.data.repositories.VideoRepository;
import com.zalrolin.android.data.repositories.WagerRepository;
import com.zalrolin.android.data.store.AccountHistoryStore;
import com.zalrolin.android.data.store.CryptoManager;
import com.zalrolin.android.data.store.DataStore;
import com.zalrolin.android.data.store.DataStoreManager;
import com.zalrolin.android.data.store.PicksHubStore;
import com.zalrolin.android.data.store.ProgramSettings;
import com.zalrolin.android.data.store.SessionStore;
import com.zalrolin.android.data.store.TodaysRacesSettings;
import com.zalrolin.android.data.store.UserInfoStore;
import com.zalrolin.android.data.store.UserSettings;
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore;
import com.zalrolin.android.features.ErrorScreenActivity;
import com.zalrolin.android.features.NotificationPromptDialogFragment;
import com.zalrolin.android.features.NotificationPromptViewModel;
import com.zalrolin.android.features.NotificationPromptViewModel_HiltModules;
import com.zalrolin.android.features.ZalrolinActivityViewModel;
import com.zalrolin.android.features.ZalrolinActivityViewModel_HiltModules;
import com.zalrolin.android.features.ZalrolinActivity_MembersInjector;
import com.zalrolin.android.features.ZalrolinDrawerActivity;
import com.zalrolin.android.features.ZalrolinDrawerViewModel;
import com.zalrolin.android.features.ZalrolinDrawerViewModel_HiltModules;
import com.zalrolin.android.features.about.AboutUsFragment;
import com.zalrolin.android.features.about.ContactFragment;
import com.zalrolin.android.features.about.ContactViewModel;
import com.zalrolin.android.features.about.ContactViewModel_HiltModules;
import com.zalrolin.android.features.about.TermsConditionsFragment;
import com.zalrolin.android.features.about.TermsConditionsViewModel;
import com.zalrolin.android.features.about.TermsConditionsViewModel_HiltModules;
import com.zalrolin.android.features.account.AccountProfileViewModel;
import com.zalrolin.android.features.account.AccountProfileViewModel_HiltModules;
import com.zalrolin.android.features.account.accountHistory.AccountHistoryFragment;
import com.zalrolin.android.features.account.myFunds.MyFundsViewModel;
import com.zalrolin.android.features.account.myFunds.MyFundsViewModel_HiltModules;
import com.zalrolin.android.features.account.preferences.PreferencesFragment;
import com.zalrolin.android.features.account.profile.AccountProfileFragment;
import com.zalrolin.android.features.account.rewards.RewardsFragment;
import com.zalrolin.android.features.apptutorial.AppTutorialFragment;
import com.zalrolin.android.features.melvotec.MelvoTecInviteFragment;
import com.zalrolin.android.features.melvotec.MelvoTecInviteFragment_MembersInjector;
import com.zalrolin.android.features.melvotec.MelvoTecWebLinkViewModel;
import com.zalrolin.android.features.melvotec.MelvoTecWebLinkViewModel_HiltModules;
import com.zalrolin.android.features.carryovers.CarryoversFragment;
import com.zalrolin.android.features.funding.FundingActivity;
import com.zalrolin.android.features.funding.FundingActivityViewModel;
import com.zalrolin.android.features.funding.FundingActivityViewModel_HiltModules;
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragment;
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodViewModel;
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodViewModel_HiltModules;
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragment;
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListViewModel;
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListViewModel_HiltModules;
import com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel;
import com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel_HiltModules;
import com.zalrolin.android.features.funding.paypal.PayPalViewModel;
import com.zalrolin.android.features.funding.paypal.PayPalViewModel_HiltModules;
import com.zalrolin.android.features.homepage.HomeScreenFragment;
import com.zalrolin.android.features.inbox.InboxFragment;
import com.zalrolin.android.features.inbox.InboxViewModel;
import com.zalrolin.android.features.inbox.InboxViewModel_HiltModules;
import com.zalrolin.android.features.login.LoginActivity;
import com.zalrolin.android.features.login.LoginFragment;
import com.zalrolin.android.features.login.registration.RegistrationFragment;
import com.zalrolin.android.features.login.registration.RegistrationFragment_MembersInjector;
import com.zalrolin.android.features.login.sso.SSOLoginFragment;
import com.zalrolin.android.features.login.sso.SSOLoginFragment_MembersInjector;
import com.zalrolin.android.features.login.sso.SSOLoginViewModel;
import com.zalrolin.android.features.login.sso.SSOLoginViewModel_HiltModules$KeyModule;
import com.zalrolin.android.features.evtavio.EvtaVioFragment;
import com.zalrolin.android.features.offers.offersList.OffersListFragment;
import com.zalrolin.android.features.picks.PicksHubFragment;
import com.zalrolin.android.features.raceresults.RaceResultsFragment;
import com.zalrolin.android.features.races.dalteria.DalteriaFragment;
import com.zalrolin.android.features.races.dalteria.DalteriaViewModel;
import com.zalrolin.android.features.races.dalteria.DalteriaViewModel_HiltModules;
import com.zalrolin.android.features.races.dalteria.GalreNorFragment;
import com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel;
import com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel_HiltModules;
import com.zalrolin.android.features.races.picks.PicksDetailFragment;
import com.zalrolin.android.features.races.program.ProgramFragment;
import com.zalrolin.android.features.races.program.ProgramViewModel;
import com.zalrolin.android.features.races.program.ProgramViewModel_HiltModules;
import com.zalrolin.android.features.races.program.race.RaceFragment;
import com.zalrolin.android.features.races.program.race.RaceViewModel;
import com.zalrolin.android.features.races.program.race.RaceViewModel_HiltModules;
import com.zalrolin.android.features.races.program.racePicker.RacePickerFragment;
import com.zalrolin.android.features.races.program.racePicker.RacePickerViewModel;
import com.zalrolin.android.features.races.program.racePicker.RacePickerViewModel_HiltModules;
import com.zalrolin.android.features.races.raceData.RaceDataFragment;
import com.zalrolin.android.features.races.raceData.RaceDataViewModel;
import com.zalrolin.android.features.races.raceData.RaceDataViewModel_HiltModules;
import com.zalrolin.android.features.races.raceData.WagerInfoDialogFragment;
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragment;
import com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel;
import com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel_HiltModules$KeyModule;
import com.zalrolin.android.features.races.raceData.pools.PoolsFragment;
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragment;
import com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel;
import com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel_HiltModules$KeyModule;
import com.zalrolin.android.features.races.raceData.scratchesAndChanges.ScratchesChangesFragment;
import com.zalrolin.android.features.races.raceData.calmedor.CalmeDorFragment;
import com.zalrolin.android.features.races.todaysRaces.TodaysRacesFragment;
import com.zalrolin.android.features.brinezo.AddToStableFragment;
import com.zalrolin.android.features.brinezo.AddToStableViewModel;
import com.zalrolin.android.features.brinezo.AddToStableViewModel_HiltModules;
import com.zalrolin.android.features.brinezo.BrineZoFragment;
import com.zalrolin.android.features.video.VideoDialogFragment;
import com.zalrolin.android.features.video.VideoViewModel;
import com.zalrolin.android.features.video.VideoViewModel_HiltModules;
import com.zalrolin.android.ui.account.accounthistory.AccountHistoryFlags;
import com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel;
import com.zalrolin.android.ui.account.preferences.PreferencesFlags;
import com.zalrolin.android.ui.account.preferences.PreferencesViewModel;
import com.zalrolin.android.ui.apptutorial.AppTutorialViewModel;
import com.zalrolin.android.ui.apptutorial.AppTutorialFlags;
import com.zalrolin.android.ui.auth.login.LoginViewModel;
import com.zalrolin.android.ui.auth.login.LoginFlags;
import com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel;
import com.zalrolin.android.ui.auth.login.sso.SsoFlags;
import com.zalrolin.android.ui.auth.registration.RegistrationFlags;
import com.zalrolin.android.ui.auth.registration.RegistrationViewModel;
import com.zalrolin.android.ui.auth.registration.idscan.IDScanViewModel;
import com.zalrolin.android.ui.auth.registration.idscan.IdScanFlags;
import com.zalrolin.android.ui.melvotec.MelvoTecChatBinder;
import com.zalrolin.android.ui.melvotec.MelvoTecCreationFragment;
import com.zalrolin.android.ui.melvotec.MelvoTecCreationViewModel;
import com.zalrolin.android.ui.melvotec.MelvoTecFlags;
import com.zalrolin.android.ui.melvotec.MelvoTecInviteViewModel;
import com.zalrolin.android.ui.melvotec.MelvoTecListFlags;
import com.zalrolin.android.ui.bettypesetting.BetTypeSelectionViewModel;
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingAlwaysEnabled;
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingAlwaysVisible;
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingsViewModel;
import com.zalrolin.android.ui.carryovers.CarryoversAlwaysEnabled;
import com.zalrolin.android.ui.carryovers.CarryoversViewModel;
import com.zalrolin.android.ui.common.search.CdiSearchFragment;
import com.zalrolin.android.ui.common.search.SearchFeatureGate;
import com.zalrolin.android.ui.common.search.SearchScreenViewModel;
import com.zalrolin.android.ui.homescreen.HomeScreenRepository;
import com.zalrolin.android.ui.homescreen.HomeScreenViewModel;
import com.zalrolin.android.ui.homescreen.HomeScreenFeatureGate;
import com.zalrolin.android.ui.mfa.MFASetupViewModel;
import com.zalrolin.android.ui.mfa.MfaFeatureGate;
import com.zalrolin.android.ui.evtavio.EvtaVioViewModel;
import com.zalrolin.android.ui.evtavio.EvtaVioFeatureGate;
import com.zalrolin.android.ui.offers.OffersFeatureGate;
import com.zalrolin.android.ui.offers.OffersListViewModel;
import com.zalrolin.android.ui.picks.PicksFeatureGate;
import com.zalrolin.android.ui.picks.PicksDetailViewModel;
import com.zalrolin.android.ui.picks.pickshub.PicksHubFeatureGate;
import com.zalrolin.android.ui.picks.pickshub.PicksHubViewModel;
import com.zalrolin.android.ui.races.pools.RacePoolsViewModel;
import com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel;
import com.zalrolin.android.ui.races.program.scrchanges.ScratchChangesFeatureGate;
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorFlags;
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel;
import com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel;
import com.zalrolin.android.ui.races.raceresults.RaceResultsFlags;
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel;
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesFlags;
import com.zalrolin.android.ui.rewards.RewardsViewModel;
import com.zalrolin.android.ui.rewards.RewardsFlags;
import com.zalrolin.android.ui.brinezo.BrineZoFlags;
import com.zalrolin.android.ui.brinezo.BrineZoViewModel;
import com.zalrolin.android.utilities.CryptoUtil;
import com.zalrolin.android.utilities.FavoritesWorker;
import com.zalrolin.android.utilities.FavoritesWorkerFactory;
import com.zalrolin.android.utilities.FavoritesWorkerInjector;
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeManager;
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeWorker;
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeWorkerFactory;
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeWorkerInjector;
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter;
import com.zalrolin.android.utilities.firebase.FirebaseConfig;
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker;
import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

import java.util.Map;
import java.util.Set;

public final class DaggerZalrolinComponent {
  /**
   * Returns a new Builder on each call. Nothing is shared between builders, so two separately
   * built components hold two independent sets of cached services, for example two EventManager
   * instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules the app component needs. Only the context module can be set from outside;
   * applicationModule has no setter, so build() supplies a default instance when it is still null.
   */
  public static final class Builder {
    /**
     * Null until build() assigns a new ApplicationModule. After that first build the field keeps
     * the same module object.
     */
    private ApplicationModule applicationModule;

    /**
     * Required. build() fails if setContextModule was never called, because the context module has
     * no default.
     */
    private ApplicationContextModule contextModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null at this call, so a null module fails here instead of at build().
     * Calling the setter again replaces the earlier module.
     */
    public Builder setContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public ZalrolinAppComponent build() {
      // applicationModule has no setter, so this branch runs on the first build(). The module is
      // stored in the builder, so a second build() on the same builder passes that same
      // ApplicationModule object to the second component.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Fails when setContextModule was never called. The check runs after the default module is
      // filled in, so the only requirement it can report is the context module.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      // The constructor wires all 40 provider fields but creates no service; each service appears
      // on the first get() of its provider.
      return new AppComponentImpl(applicationModule, contextModule);
    }
  }

  /**
   * Root component owning the app-wide services. Its 40 provider fields are assigned by initialize
   * and initialize2 during construction; each wraps a SwitchingProvider with an id from 0 to 39.
   * Child components hold a reference to this object and read these fields directly whenever they
   * need a shared service.
   */
  private static final class AppComponentImpl extends ZalrolinAppComponent {
    /**
     * Self reference handed to every SwitchingProvider and every child builder. Field initializers
     * run before the constructor body, so it is already set when initialize and initialize2 read
     * it.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Cached by DoubleCheck: the first get() creates one FirebaseConfig, and later calls from this
     * or any child component return that same object.
     */
    private Provider<FirebaseConfig> firebaseConfigProvider;

    /**
     * Read by most bindings below and by the activity, fragment and worker injectors. Whichever of
     * them runs first creates the EventManager; later readers get the cached instance.
     */
    private Provider<EventManager> eventManagerProvider;

    /**
     * Cached DataStoreManager, built from the application context and EventManager;
     * AppEndOfLifeManager, WagerRepository and several view models share it.
     */
    private Provider<DataStoreManager> dataStoreManagerProvider;

    /**
     * Cached manager read by AppEndOfLifeWorker injection and by the activity injectors; its
     * creation pulls in FirebaseConfig, DataStoreManager and EventManager.
     */
    private Provider<AppEndOfLifeManager> appEndOfLifeManagerProvider;

    /**
     * Wrapped in SingleCheck, not DoubleCheck. The factory is cached after the first get(), but
     * two threads racing on the very first call could each build one; either copy creates workers
     * the same way, since the factory has no fields of its own.
     */
    private Provider<WorkerAssistedFactory<? extends ListenableWorker>> appEndOfLifeWorkerProvider;

    /**
     * Cached DataStore built from the application context alone; VolleyCdiApi and UserRepository
     * both receive this same instance.
     */
    private Provider<DataStore> dataStoreProvider;

    /**
     * Shared by bindApiProvider, which wraps it, and by zenDeskProvider, which receives it
     * directly; both see the same cached VolleyCdiApi.
     */
    private Provider<VolleyCdiApi> volleyCdiApiProvider;

    /**
     * Network API read by most repositories. ApiProviderModule builds it from the cached
     * VolleyCdiApi, so requesting it first also creates VolleyCdiApi, EventManager and DataStore
     * if they do not exist yet.
     */
    private Provider<ZalroLinApi> bindApiProvider;

    /**
     * DaoProvider from LocalStoreModule, built from the application context; the repositories that
     * keep local data all receive this one instance.
     */
    private Provider<DaoProvider> localStoreProvider;

    private Provider<UserSettings> userSettingsProvider;

    private Provider<UserInfoStore> userInfoStoreProvider;

    private Provider<ZenDeskChat> zenDeskProvider;

    /**
     * Its creation pulls in the widest set of inputs among the app-level bindings: the API,
     * UserSettings, UserInfoStore, DataStore, the local store, a connectivity value, EventManager
     * and ZenDeskChat.
     */
    private Provider<UserRepository> userRepositoryProvider;

    private Provider<TrackRepository> trackRepositoryProvider;

    private Provider<FavoritesRepository> favoritesRepositoryProvider;

    /**
     * Same SingleCheck caching as appEndOfLifeWorkerProvider; workerFactoryMap registers it under
     * the FavoritesWorker class name.
     */
    private Provider<WorkerAssistedFactory<? extends ListenableWorker>> favoritesWorkerProvider;

    private Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

    /**
     * Requested by injectZalrolinApp2; building it also creates FeatureToggleRepository and
     * UserRepository if they do not exist yet.
     */
    private Provider<AppModel> appModelProvider;

    private Provider<InboxManager> inboxManagerProvider;

    /**
     * Provided by MessagingModule and read only by the activity injectors in ActivityCImpl.
     */
    private Provider<CryptoManager> cryptoManagerProvider;

    private Provider<AccountHistoryStore> accountHistoryStoreProvider;

    private Provider<AccountHistoryRepository> accountHistoryRepositoryProvider;

    private Provider<VideoRepository> videoRepositoryProvider;

    private Provider<WagerRepository> wagerRepositoryProvider;

    private Provider<FundingRepository> fundingRepositoryProvider;

    private Provider<MelvoTecRepository> melvoTecRepositoryProvider;

    private Provider<AppTutorialsStore> appTutorialsStoreProvider;

    private Provider<CarryoversRepository> carryoversRepositoryProvider;

    private Provider<OffersRepository> offersRepositoryProvider;

    private Provider<DalteriaRepository> dalteriaRepositoryProvider;

    private Provider<HomeScreenRepository> homeScreenRepositoryProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<MFARepository> mfaRepositoryProvider;

    private Provider<RaceResultsRepository> raceResultsRepositoryProvider;

    private Provider<ProgramSettings> programSettingsProvider;

    private Provider<RewardsRepository> rewardsRepositoryProvider;

    private Provider<StatsRepository> statsRepositoryProvider;

    private Provider<SessionStore> sessionStoreProvider;

    private Provider<TodaysRacesSettings> todaysRacesSettingsProvider;

    private Provider<PicksHubStore> picksHubStoreProvider;

    /**
     * Kept so SwitchingProvider can pass it to the ApplicationContextModule factories each time a
     * context or application is needed.
     */
    private final ApplicationContextModule contextModule;

    /**
     * Passed to the module provide methods such as FirebaseModule, ApiProviderModule,
     * ConnectivityModule and NavigationModule whenever a binding built from them is requested.
     */
    private final ApplicationModule applicationModule;

    private AppComponentImpl(ApplicationModule applicationModuleParam,
        ApplicationContextModule contextModuleParam) {
      // The final module fields are stored first. The providers wired next do not read them until
      // their first get(), and neither initialize method calls get(), so no provider runs before
      // construction is complete.
      this.contextModule = contextModuleParam;
      this.applicationModule = applicationModuleParam;
      // initialize assigns ids 0 to 24 and initialize2 ids 25 to 39. Both must run before any
      // provider is used; their relative order does not matter because no provider is called while
      // wiring.
      initialize(applicationModuleParam, contextModuleParam);
      initialize2(applicationModuleParam, contextModuleParam);
    }

    /**
     * Unscoped: each call builds a new tracker around FirebaseTrackerModule.provide. Its only
     * caller is case 4, whose EventManager is cached by DoubleCheck, so it runs once per
     * component.
     */
    private FirebasePerformanceTracker firebasePerformanceTracker() {
      return new FirebasePerformanceTracker(FirebaseTrackerModule.provide(applicationModule));
    }

    /**
     * Unscoped like firebasePerformanceTracker and called only from case 4, so one reporter is
     * built per component, at EventManager creation.
     */
    private CrashlyticsErrorReporter crashlyticsErrorReporter() {
      return new CrashlyticsErrorReporter(FirebaseLoggerModule.provide(applicationModule));
    }

    /**
     * The worker factory is rebuilt from workerFactoryMap on each call. Only injectZalrolinApp2
     * calls it, so in practice it is built once per app injection.
     */
    private HiltWorkerFactory workerFactory() {
      // The map passed here holds providers rather than factories, so building the
      // HiltWorkerFactory creates no assisted factory; SwitchingProvider ids 0 and 5 run only when
      // one of those providers' get() is called.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    // Worker class name -> assisted factory of that worker
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap() {
      // Keys are fully qualified worker class names, so a worker moved to another package or
      // renamed no longer matches its key. ImmutableMap.of rejects duplicate keys, so the two
      // names must differ.
      return ImmutableMap.of("com.zalrolin.android.utilities.endoflife.AppEndOfLifeWorker", appEndOfLifeWorkerProvider, "com.zalrolin.android.utilities.FavoritesWorker", favoritesWorkerProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final ApplicationContextModule contextModuleParam) {
      // Ids need not follow field order: FirebaseConfig is id 2 but assigned first. DoubleCheck
      // gives one instance per component even when several threads call get() at once.
      this.firebaseConfigProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseConfig>(appComponentImpl, 2));
      this.eventManagerProvider = DoubleCheck.provider(new SwitchingProvider<EventManager>(appComponentImpl, 4));
      this.dataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(appComponentImpl, 3));
      // AppEndOfLifeManager needs ids 2, 3 and 4. Because SwitchingProvider reads the fields at
      // get() time, this line would work equally if those providers were assigned later in the
      // method.
      this.appEndOfLifeManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppEndOfLifeManager>(appComponentImpl, 1));
      // The worker factory providers, ids 0 and 5, are the only two app-level providers wrapped in
      // SingleCheck instead of DoubleCheck.
      this.appEndOfLifeWorkerProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory<? extends ListenableWorker>>(appComponentImpl, 0));
      this.dataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore>(appComponentImpl, 9));
      this.volleyCdiApiProvider = DoubleCheck.provider(new SwitchingProvider<VolleyCdiApi>(appComponentImpl, 8));
      this.bindApiProvider = DoubleCheck.provider(new SwitchingProvider<ZalroLinApi>(appComponentImpl, 7));
      this.localStoreProvider = DoubleCheck.provider(new SwitchingProvider<DaoProvider>(appComponentImpl, 10));
      this.userSettingsProvider = DoubleCheck.provider(new SwitchingProvider<UserSettings>(appComponentImpl, 12));
      this.userInfoStoreProvider = DoubleCheck.provider(new SwitchingProvider<UserInfoStore>(appComponentImpl, 13));
      this.zenDeskProvider = DoubleCheck.provider(new SwitchingProvider<ZenDeskChat>(appComponentImpl, 14));
      // UserRepository, id 11, depends on ids 7, 9, 10, 12, 13, 14 and 4; all are resolved lazily
      // when its get() first runs, not here.
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(appComponentImpl, 11));
      this.trackRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TrackRepository>(appComponentImpl, 6));
      this.favoritesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesRepository>(appComponentImpl, 15));
      this.favoritesWorkerProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory<? extends ListenableWorker>>(appComponentImpl, 5));
      this.featureToggleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeatureToggleRepository>(appComponentImpl, 17));
      // AppModel, id 16, depends on FeatureToggleRepository, id 17, which is assigned on the line
      // above; as elsewhere, the order of these assignments does not affect creation order.
      this.appModelProvider = DoubleCheck.provider(new SwitchingProvider<AppModel>(appComponentImpl, 16));
      this.inboxManagerProvider = DoubleCheck.provider(new SwitchingProvider<InboxManager>(appComponentImpl, 18));
      this.cryptoManagerProvider = DoubleCheck.provider(new SwitchingProvider<CryptoManager>(appComponentImpl, 19));
      this.accountHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<AccountHistoryStore>(appComponentImpl, 21));
      this.accountHistoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountHistoryRepository>(appComponentImpl, 20));
      this.videoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoRepository>(appComponentImpl, 22));
      this.wagerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WagerRepository>(appComponentImpl, 23));
      this.fundingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FundingRepository>(appComponentImpl, 24));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationModule applicationModuleParam,
        final ApplicationContextModule contextModuleParam) {
      // Continues the id sequence at 25. A new app binding would take the next free id, 40, and
      // need a matching case in SwitchingProvider.get, or get() throws AssertionError.
      this.melvoTecRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MelvoTecRepository>(appComponentImpl, 25));
      this.appTutorialsStoreProvider = DoubleCheck.provider(new SwitchingProvider<AppTutorialsStore>(appComponentImpl, 26));
      this.carryoversRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CarryoversRepository>(appComponentImpl, 27));
      this.offersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OffersRepository>(appComponentImpl, 28));
      this.dalteriaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DalteriaRepository>(appComponentImpl, 29));
      this.homeScreenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HomeScreenRepository>(appComponentImpl, 30));
      this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(appComponentImpl, 31));
      this.mfaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MFARepository>(appComponentImpl, 32));
      this.raceResultsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RaceResultsRepository>(appComponentImpl, 33));
      this.programSettingsProvider = DoubleCheck.provider(new SwitchingProvider<ProgramSettings>(appComponentImpl, 34));
      this.rewardsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RewardsRepository>(appComponentImpl, 35));
      this.statsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StatsRepository>(appComponentImpl, 36));
      this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<SessionStore>(appComponentImpl, 37));
      this.todaysRacesSettingsProvider = DoubleCheck.provider(new SwitchingProvider<TodaysRacesSettings>(appComponentImpl, 38));
      // Last app-level id, 39. PicksHubStore is read only by ZalrolinDrawerViewModel.
      this.picksHubStoreProvider = DoubleCheck.provider(new SwitchingProvider<PicksHubStore>(appComponentImpl, 39));
    }

    @Override
    public void injectZalrolinApp(ZalrolinApp zalrolinApp) {
      // Entry point for the application instance; the instance returned by injectZalrolinApp2 is
      // discarded because the caller already holds it.
      injectZalrolinApp2(zalrolinApp);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no Boolean value is contributed for this setting by this graph.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this component; every retained component built
      // from it reads the same app-wide singletons above.
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Sets three members on a worker that AppEndOfLifeWorkerFactory has already constructed, then
     * returns that same instance. The manager, EventManager and FirebaseConfig come from cached
     * providers, so every AppEndOfLifeWorker created shares them.
     */
    private AppEndOfLifeWorker injectAppEndOfLifeWorker(AppEndOfLifeWorker instance) {
      // The manager is fetched first; on a cold start its get() also creates FirebaseConfig,
      // DataStoreManager and EventManager, so the next two lines only read cached values.
      AppEndOfLifeWorkerInjector.injectManager(instance, appEndOfLifeManagerProvider.get());
      AppEndOfLifeWorkerInjector.injectSettings(instance, eventManagerProvider.get());
      AppEndOfLifeWorkerInjector.injectConfig(instance, firebaseConfigProvider.get());
      return instance;
    }

    /**
     * Mirrors injectAppEndOfLifeWorker for FavoritesWorker. Both repositories and EventManager are
     * cached, so repeated worker runs reuse one TrackRepository and one FavoritesRepository.
     */
    private FavoritesWorker injectFavoritesWorker(FavoritesWorker instance) {
      FavoritesWorkerInjector.injectTrackRepository(instance, trackRepositoryProvider.get());
      FavoritesWorkerInjector.injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
      FavoritesWorkerInjector.injectConfig(instance, eventManagerProvider.get());
      return instance;
    }

    /**
     * Order affects cost, not correctness: workerFactory() builds the HiltWorkerFactory without
     * creating services, then appModelProvider.get() creates AppModel together with
     * FeatureToggleRepository, UserRepository, FirebaseConfig and EventManager, so the
     * EventManager get() two lines later returns the cached instance.
     */
    private ZalrolinApp injectZalrolinApp2(ZalrolinApp instance) {
      AppDependencyInjectors.injectPreferences(instance, workerFactory());
      AppDependencyInjectors.injectDataManager(instance, appModelProvider.get());
      AppDependencyInjectors.injectEventManager(instance, eventManagerProvider.get());
      // InboxManager comes from FeatureModule; creating it reads the EventManager cached by the
      // line above.
      AppDependencyInjectors.injectFeatureFlags(instance, inboxManagerProvider.get());
      return instance;
    }

    /**
     * One class serving 40 bindings: the id given at construction decides which case in get()
     * runs. It stores only the component and the id and builds nothing until get(); caching comes
     * from the DoubleCheck or SingleCheck wrapper placed around it in initialize and initialize2.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked cast to T holds only while each id is paired with its matching type where
        // the provider is constructed; a mismatch would surface as a ClassCastException where the
        // caller uses the result, not here.
        switch (id) {
          case 0: // assisted factory for AppEndOfLifeWorker
          // Returns a factory, not a worker. Each call to create() creates and injects a new
          // AppEndOfLifeWorker for the given context and parameters.
          return (T) new WorkerAssistedFactory<AppEndOfLifeWorker>() {
            @Override
            public AppEndOfLifeWorker create(Context context, WorkerParameters parameters) {
              // AppEndOfLifeWorkerFactory constructs the worker and injectAppEndOfLifeWorker sets
              // its members afterwards, so the worker's constructor cannot use the manager,
              // EventManager or FirebaseConfig.
              return appComponentImpl.injectAppEndOfLifeWorker(AppEndOfLifeWorkerFactory.create(context, parameters));
            }
          };

          case 1: // com.zalrolin.android.utilities.endoflife.AppEndOfLifeManager
          // Worked trace of a first call: FirebaseConfig, id 2, is created; DataStoreManager, id
          // 3, is created and itself requests EventManager, id 4, which is built with a new
          // reporter and tracker; the third argument then reuses that cached EventManager instead
          // of building another.
          return (T) new AppEndOfLifeManager(appComponentImpl.firebaseConfigProvider.get(), appComponentImpl.dataStoreManagerProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 2: // com.zalrolin.android.utilities.firebase.FirebaseConfig
          // No inputs, so requesting FirebaseConfig never triggers any other provider.
          return (T) new FirebaseConfig();

          case 3: // com.zalrolin.android.data.store.DataStoreManager
          // DataStoreManager depends on EventManager, while EventManager does not depend on
          // DataStoreManager, so there is no cycle between them.
          return (T) new DataStoreManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          case 4: // app.analytics.EventManager
          // EventManager is built from applicationModule and two helpers that are created fresh
          // for this call; it requests no other provider in this component, which lets so many
          // bindings depend on it without forming a cycle.
          return (T) FirebaseModule.provide(appComponentImpl.applicationModule, appComponentImpl.crashlyticsErrorReporter(), appComponentImpl.firebasePerformanceTracker());

          case 5: // assisted factory for FavoritesWorker
          // Same pattern as case 0: a factory whose create() builds a FavoritesWorker through
          // FavoritesWorkerFactory and then sets its members through injectFavoritesWorker.
          return (T) new WorkerAssistedFactory<FavoritesWorker>() {
            @Override
            public FavoritesWorker create(Context context, WorkerParameters parameters) {
              return appComponentImpl.injectFavoritesWorker(FavoritesWorkerFactory.create(context, parameters));
            }
          };

          case 6: // com.zalrolin.android.data.repositories.TrackRepository
          // ConnectivityModule.provide is called directly rather than through a cached provider,
          // so each construction site gets the result of a new call; TrackRepository is cached, so
          // this call happens once for it.
          return (T) new TrackRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get(), appComponentImpl.userRepositoryProvider.get(), ConnectivityModule.provide(appComponentImpl.applicationModule), appComponentImpl.eventManagerProvider.get());

          case 7: // com.zalrolin.android.data.network.ZalroLinApi
          // ApiProviderModule builds the API around the cached VolleyCdiApi, so bindApiProvider
          // and volleyCdiApiProvider consumers share one VolleyCdiApi instance.
          return (T) ApiProviderModule.provide(appComponentImpl.applicationModule, appComponentImpl.volleyCdiApiProvider.get());

          case 8: // com.zalrolin.android.data.network.volley.VolleyCdiApi
          // VolleyCdiApi needs EventManager, id 4, and DataStore, id 9; both are cached, so
          // creating the API first creates those two if absent.
          return (T) new VolleyCdiApi(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get(), appComponentImpl.dataStoreProvider.get());

          case 9: // com.zalrolin.android.data.store.DataStore
          return (T) new DataStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 10: // app.database.DaoProvider
          // LocalStoreModule receives the application context from ApplicationContextModule, the
          // same context each call.
          return (T) LocalStoreModule.provide(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 11: // com.zalrolin.android.data.repositories.UserRepository
          // On a first call this can create up to seven other cached services, the API,
          // UserSettings, UserInfoStore, DataStore, the local store, EventManager and ZenDeskChat,
          // plus one uncached connectivity value.
          return (T) new UserRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.userSettingsProvider.get(), appComponentImpl.userInfoStoreProvider.get(), appComponentImpl.dataStoreProvider.get(), appComponentImpl.localStoreProvider.get(), ConnectivityModule.provide(appComponentImpl.applicationModule), appComponentImpl.eventManagerProvider.get(), appComponentImpl.zenDeskProvider.get());

          case 12: // com.zalrolin.android.data.store.UserSettings
          // A new CryptoUtil is constructed here; since UserSettings is cached, this path makes
          // one CryptoUtil per component.
          return (T) new UserSettings(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), new CryptoUtil(), appComponentImpl.eventManagerProvider.get());

          case 13: // com.zalrolin.android.data.store.UserInfoStore
          return (T) new UserInfoStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 14: // com.zalrolin.android.utilities.zendesk.ZenDeskChat
          // ZenDeskChat is produced by PicksModule from the context and the shared VolleyCdiApi.
          return (T) PicksModule.provide(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.volleyCdiApiProvider.get());

          case 15: // com.zalrolin.android.data.repositories.FavoritesRepository
          // FavoritesRepository needs no EventManager, unlike most repositories here; it takes the
          // API, local store and a fresh connectivity value.
          return (T) new FavoritesRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get(), ConnectivityModule.provide(appComponentImpl.applicationModule));

          case 16: // com.zalrolin.android.AppModel
          // AppModel needs FeatureToggleRepository, id 17, UserRepository, id 11, FirebaseConfig
          // and EventManager. injectZalrolinApp2 requests it during app injection, so these
          // services are created then.
          return (T) new AppModel(appComponentImpl.featureToggleRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.firebaseConfigProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 17: // com.zalrolin.android.data.repositories.FeatureToggleRepository
          return (T) new FeatureToggleRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get(), appComponentImpl.eventManagerProvider.get(), ConnectivityModule.provide(appComponentImpl.applicationModule));

          case 18: // inbox.InboxManager
          // InboxManager is built by FeatureModule from EventManager alone.
          return (T) FeatureModule.provide(appComponentImpl.applicationModule, appComponentImpl.eventManagerProvider.get());

          case 19: // com.zalrolin.android.data.store.CryptoManager
          // CryptoManager is built by MessagingModule from the context and EventManager.
          return (T) MessagingModule.provide(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          case 20: // com.zalrolin.android.data.repositories.AccountHistoryRepository
          // AccountHistoryRepository needs AccountHistoryStore, id 21; the higher id is no
          // obstacle because the provider is resolved lazily at this call.
          return (T) new AccountHistoryRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get(), appComponentImpl.userInfoStoreProvider.get(), appComponentImpl.accountHistoryStoreProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 21: // com.zalrolin.android.data.store.AccountHistoryStore
          return (T) new AccountHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 22: // com.zalrolin.android.data.repositories.VideoRepository
          return (T) new VideoRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 23: // com.zalrolin.android.data.repositories.WagerRepository
          // WagerRepository takes six cached services, adding DataStoreManager and FirebaseConfig
          // to the API, local store, UserInfoStore and EventManager.
          return (T) new WagerRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get(), appComponentImpl.userInfoStoreProvider.get(), appComponentImpl.dataStoreManagerProvider.get(), appComponentImpl.firebaseConfigProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 24: // com.zalrolin.android.data.repositories.FundingRepository
          // PaymentModule.provide is called anew here, with no caching in this component; the
          // FundingRepository that receives it is cached.
          return (T) new FundingRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get(), PaymentModule.provide(appComponentImpl.applicationModule));

          case 25: // com.zalrolin.android.data.repositories.MelvoTecRepository
          return (T) new MelvoTecRepository(appComponentImpl.bindApiProvider.get());

          case 26: // com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
          return (T) new AppTutorialsStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          case 27: // com.zalrolin.android.data.repositories.CarryoversRepository
          return (T) new CarryoversRepository(appComponentImpl.bindApiProvider.get());

          case 28: // com.zalrolin.android.data.repositories.OffersRepository
          return (T) new OffersRepository(appComponentImpl.localStoreProvider.get(), appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 29: // com.zalrolin.android.data.repositories.DalteriaRepository
          // DalteriaModule.provide takes no module argument, unlike the other module calls in this
          // switch.
          return (T) new DalteriaRepository(DalteriaModule.provide(), appComponentImpl.localStoreProvider.get(), appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 30: // com.zalrolin.android.ui.homescreen.HomeScreenRepository
          return (T) new HomeScreenRepository(appComponentImpl.bindApiProvider.get());

          case 31: // com.zalrolin.android.data.repositories.LocationRepository
          return (T) new LocationRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 32: // com.zalrolin.android.data.repositories.MFARepository
          return (T) new MFARepository(appComponentImpl.bindApiProvider.get());

          case 33: // com.zalrolin.android.data.repositories.RaceResultsRepository
          return (T) new RaceResultsRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 34: // com.zalrolin.android.data.store.ProgramSettings
          // ProgramSettings is read only by RaceViewModel.
          return (T) new ProgramSettings(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          case 35: // com.zalrolin.android.data.repositories.RewardsRepository
          return (T) new RewardsRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 36: // com.zalrolin.android.data.repositories.StatsRepository
          return (T) new StatsRepository(appComponentImpl.bindApiProvider.get());

          case 37: // com.zalrolin.android.data.store.SessionStore
          return (T) new SessionStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 38: // com.zalrolin.android.data.store.TodaysRacesSettings
          return (T) new TodaysRacesSettings(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          case 39: // com.zalrolin.android.data.store.PicksHubStore
          return (T) new PicksHubStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get());

          // Reached only when a SwitchingProvider was built with an id outside 0 to 39; the
          // AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component kept across activity instances. It holds one ActivityRetainedLifecycle and hands out
   * activity builders; every ActivityCImpl built from it, and every ViewModelCImpl built under
   * those, keeps a reference to this object.
   */
  private static final class ActivityRetainedCImpl extends ZalrolinServiceComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached by DoubleCheck, so repeated getActivityRetainedLifecycle calls on one retained
     * component return the same lifecycle object, while another retained component gets its own.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder activityRetainedModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(activityRetainedModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder activityRetainedModuleParam) {
      // Id 0 is the only id this component's SwitchingProvider handles.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // New builder per call; it carries both the app component and this retained component, so
      // activity-level injectors can reach the services of either.
      return new ActivityCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    /**
     * Same pattern as the app-level SwitchingProvider, with a single case for the retained
     * lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // The lifecycle comes from a static factory that takes no arguments; the DoubleCheck
          // wrapper in initialize is what ties one lifecycle to one retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Thrown for any id other than 0.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that creates view models. It keeps the SavedStateHandle it was built with and 51
   * uncached providers with ids 0 to 50; view models get app-wide services from appComponentImpl
   * and the handle from this component.
   */
  private static final class ViewModelCImpl extends ZalrolinViewComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Passed to every view model that takes a handle, so the view models built by one
     * ViewModelCImpl share the same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Fields are declared in a different order from their ids; the ids are fixed in initialize,
     * initialize2 and initialize3, not by this declaration order.
     */
    private Provider<NotificationPromptViewModel> notificationPromptViewModelProvider;

    private Provider<OffersListViewModel> offersListViewModelProvider;

    private Provider<PastPerformancesViewModel> pastPerformancesViewModelProvider;

    private Provider<PayNearMeViewModel> payNearMeViewModelProvider;

    private Provider<PayPalViewModel> payPalViewModelProvider;

    private Provider<PicksDetailViewModel> picksDetailViewModelProvider;

    private Provider<PicksHubViewModel> picksHubViewModelProvider;

    /**
     * Holds RacePoolsViewModel, id 29; its map key is the RacePoolsViewModel class name.
     */
    private Provider<RacePoolsViewModel> poolsViewModelProvider;

    private Provider<PreferencesViewModel> preferencesViewModelProvider;

    private Provider<ProbablesViewModel> probablesViewModelProvider;

    private Provider<ProgramViewModel> programViewModelProvider;

    private Provider<RaceDataViewModel> raceDataViewModelProvider;

    private Provider<RaceDetailsViewModel> raceDetailsViewModelProvider;

    private Provider<RacePickerViewModel> racePickerViewModelProvider;

    private Provider<RaceResultsViewModel> raceResultsViewModelProvider;

    private Provider<RaceViewModel> raceViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<RewardsViewModel> rewardsViewModelProvider;

    private Provider<SSOLoginViewModel> sSOLoginViewModelProvider;

    private Provider<SSOLoginWebViewModel> sSOLoginWebViewModelProvider;

    private Provider<ScratchesAndChangesViewModel> scratchesAndChangesViewModelProvider;

    private Provider<SearchScreenViewModel> searchScreenViewModelProvider;

    private Provider<BrineZoViewModel> brineZoViewModelProvider;

    private Provider<TermsConditionsViewModel> termsConditionsViewModelProvider;

    private Provider<TodaysRacesViewModel> todaysRacesViewModelProvider;

    private Provider<ZalrolinActivityViewModel> zalrolinActivityViewModelProvider;

    private Provider<ZalrolinDrawerViewModel> zalrolinDrawerViewModelProvider;

    private Provider<VideoViewModel> videoViewModelProvider;

    private Provider<CalmeDorViewModel> calmeDorViewModelProvider;

    private Provider<AccountHistoryViewModel> accountHistoryViewModelProvider;

    private Provider<AccountProfileViewModel> accountProfileViewModelProvider;

    private Provider<AddToStableViewModel> addToStableViewModelProvider;

    private Provider<AppTutorialViewModel> appTutorialViewModelProvider;

    private Provider<MelvoTecCreationViewModel> melvoTecCreationViewModelProvider;

    private Provider<MelvoTecInviteViewModel> melvoTecInviteViewModelProvider;

    private Provider<MelvoTecWebLinkViewModel> melvoTecWebLinkViewModelProvider;

    private Provider<BetTypeSelectionViewModel> betTypeSelectionViewModelProvider;

    private Provider<BetTypeSettingsViewModel> betTypeSettingsViewModelProvider;

    private Provider<CarryoversViewModel> carryoversViewModelProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<FundingActivityViewModel> fundingActivityViewModelProvider;

    private Provider<FundingMethodListViewModel> fundingMethodListViewModelProvider;

    private Provider<FundingMethodViewModel> fundingMethodViewModelProvider;

    private Provider<DalteriaViewModel> dalteriaViewModelProvider;

    private Provider<HomeScreenViewModel> homeScreenViewModelProvider;

    private Provider<IDScanViewModel> iDScanViewModelProvider;

    private Provider<InboxViewModel> inboxViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MFASetupViewModel> mFASetupViewModelProvider;

    private Provider<EvtaVioViewModel> evtaVioViewModelProvider;

    private Provider<MyFundsViewModel> myFundsViewModelProvider;

    private ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleModuleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // No provider runs during construction, so storing the handle before wiring the providers is
      // enough for every later get() to find it.
      this.savedStateHandle = savedStateHandleParam;
      // The three initialize methods split ids 0 to 24, 25 to 49 and 50. Together they must cover
      // all 51 ids used in get and in the map built by getHiltViewModelMap().
      initialize(savedStateHandleParam, viewModelLifecycleModuleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleModuleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleModuleParam) {
      // Not wrapped in DoubleCheck: each get() constructs a new view model, and any reuse is up to
      // whatever keeps the result.
      this.accountHistoryViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountProfileViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addToStableViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appTutorialViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.melvoTecCreationViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.melvoTecInviteViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.melvoTecWebLinkViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.betTypeSelectionViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.betTypeSettingsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.carryoversViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.contactViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.fundingActivityViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.fundingMethodListViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fundingMethodViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.dalteriaViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeScreenViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.iDScanViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.inboxViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.loginViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.mFASetupViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.evtaVioViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.myFundsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.notificationPromptViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.offersListViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.pastPerformancesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleModuleParam) {
      // Ids 25 to 49 continue the sequence; each must equal the case number in
      // SwitchingProvider.get for the type its field declares.
      this.payNearMeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.payPalViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.picksDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.picksHubViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.poolsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.preferencesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.probablesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.programViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.raceDataViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.raceDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.racePickerViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.raceResultsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.raceViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.registrationViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.rewardsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.sSOLoginViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.sSOLoginWebViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.scratchesAndChangesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.searchScreenViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.brineZoViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.termsConditionsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.todaysRacesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.zalrolinActivityViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.zalrolinDrawerViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.videoViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleModuleParam) {
      // Id 50 is the last one. The map in getHiltViewModelMap() expects exactly 51 entries, ids 0 to 50.
      this.calmeDorViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 50);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so no view model here is created through an assisted factory; they are all reached
      // through getHiltViewModelMap.
      return ImmutableMap.of();
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // A new map is built on each call. Keys are class-name strings, and LazyClassKeyMap lets
      // callers look them up by Class through the class name. The size 51 is a capacity hint, and
      // build() throws if two entries share a key. The raw Provider casts let providers of
      // concrete view model types stand in for Provider of ViewModel.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(51)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_account_accounthistory_AccountHistoryViewModel, (Provider) accountHistoryViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_account_AccountProfileViewModel, (Provider) accountProfileViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_brinezo_AddToStableViewModel, (Provider) addToStableViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_apptutorial_AppTutorialViewModel, (Provider) appTutorialViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_melvotec_MelvoTecCreationViewModel, (Provider) melvoTecCreationViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_melvotec_MelvoTecInviteViewModel, (Provider) melvoTecInviteViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_melvotec_MelvoTecWebLinkViewModel, (Provider) melvoTecWebLinkViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_bettypesetting_BetTypeSelectionViewModel, (Provider) betTypeSelectionViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_bettypesetting_BetTypeSettingsViewModel, (Provider) betTypeSettingsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_carryovers_CarryoversViewModel, (Provider) carryoversViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_about_ContactViewModel, (Provider) contactViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_FundingActivityViewModel, (Provider) fundingActivityViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_fundingMethodList_FundingMethodListViewModel, (Provider) fundingMethodListViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_fundingMethod_FundingMethodViewModel, (Provider) fundingMethodViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_dalteria_DalteriaViewModel, (Provider) dalteriaViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_homescreen_HomeScreenViewModel, (Provider) homeScreenViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_registration_idscan_IDScanViewModel, (Provider) iDScanViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_inbox_InboxViewModel, (Provider) inboxViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_login_LoginViewModel, (Provider) loginViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_mfa_MFASetupViewModel, (Provider) mFASetupViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_evtavio_EvtaVioViewModel, (Provider) evtaVioViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_account_myFunds_MyFundsViewModel, (Provider) myFundsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_NotificationPromptViewModel, (Provider) notificationPromptViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_offers_OffersListViewModel, (Provider) offersListViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_dalteria_PastPerformancesViewModel, (Provider) pastPerformancesViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_paynearme_PayNearMeViewModel, (Provider) payNearMeViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_paypal_PayPalViewModel, (Provider) payPalViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_picks_PicksDetailViewModel, (Provider) picksDetailViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_picks_pickshub_PicksHubViewModel, (Provider) picksHubViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_pools_RacePoolsViewModel, (Provider) poolsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_account_preferences_PreferencesViewModel, (Provider) preferencesViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_probables_ProbablesViewModel, (Provider) probablesViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_ProgramViewModel, (Provider) programViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_RaceDataViewModel, (Provider) raceDataViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_details_RaceDetailsViewModel, (Provider) raceDetailsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_racePicker_RacePickerViewModel, (Provider) racePickerViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_raceresults_RaceResultsViewModel, (Provider) raceResultsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_race_RaceViewModel, (Provider) raceViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_registration_RegistrationViewModel, (Provider) registrationViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_rewards_RewardsViewModel, (Provider) rewardsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_login_sso_SSOLoginViewModel, (Provider) sSOLoginViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_login_sso_SSOLoginWebViewModel, (Provider) sSOLoginWebViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_program_scrchanges_ScratchesAndChangesViewModel, (Provider) scratchesAndChangesViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_common_search_SearchScreenViewModel, (Provider) searchScreenViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_brinezo_BrineZoViewModel, (Provider) brineZoViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_about_TermsConditionsViewModel, (Provider) termsConditionsViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_todaysraces_TodaysRacesViewModel, (Provider) todaysRacesViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_ZalrolinActivityViewModel, (Provider) zalrolinActivityViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_ZalrolinDrawerViewModel, (Provider) zalrolinDrawerViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_features_video_VideoViewModel, (Provider) videoViewModelProvider)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_racedata_calmedor_CalmeDorViewModel, (Provider) calmeDorViewModelProvider)
          .build());
    }

    private EcomProductRepo ecomProductRepo() {
      // Unscoped: each call builds a new EcomProductRepo around the cached API, so the view models
      // of ids 24, 36 and 37 each receive their own instance.
      return new EcomProductRepo(appComponentImpl.bindApiProvider.get());
    }

    private SearchRepository searchRepository() {
      // Unscoped like ecomProductRepo; only SearchScreenViewModel, id 43, uses it, and each such
      // view model gets its own SearchRepository.
      return new SearchRepository(appComponentImpl.bindApiProvider.get(), appComponentImpl.localStoreProvider.get());
    }

    /**
     * Holds references to all three enclosing components so its cases can read app singletons as
     * well as this component's handle and helper methods; the id selects one view model
     * constructor.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case reads app-level services through appComponentImpl's cached providers, so
        // building a view model may create those services on first use; the view model itself is
        // never cached here.
        switch (id) {
          case 0: // com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel
          // Example of a first call on a fresh graph: userRepositoryProvider.get() creates
          // UserRepository and with it the API chain, EventManager and the stores; the later
          // EventManager and repository arguments then reuse those cached instances, and only the
          // view model is new.
          return (T) new AccountHistoryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.accountHistoryRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.melvoTecRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 1: // com.zalrolin.android.features.account.AccountProfileViewModel
          // NavigationModule.provide is called afresh for each AccountProfileViewModel, not cached
          // in this component.
          return (T) new AccountProfileViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle, NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.userSettingsProvider.get());

          case 2: // com.zalrolin.android.features.brinezo.AddToStableViewModel
          return (T) new AddToStableViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 3: // com.zalrolin.android.ui.apptutorial.AppTutorialViewModel
          // No application or handle argument: AppTutorialViewModel needs only the tutorials store
          // and EventManager.
          return (T) new AppTutorialViewModel(appComponentImpl.appTutorialsStoreProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 4: // com.zalrolin.android.ui.melvotec.MelvoTecCreationViewModel
          // Eleven arguments, eight of them cached app services; their order must match the
          // MelvoTecCreationViewModel constructor exactly.
          return (T) new MelvoTecCreationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.melvoTecRepositoryProvider.get(), NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.eventManagerProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.accountHistoryRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 5: // com.zalrolin.android.ui.melvotec.MelvoTecInviteViewModel
          return (T) new MelvoTecInviteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.accountHistoryRepositoryProvider.get(), appComponentImpl.melvoTecRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.zalrolin.android.features.melvotec.MelvoTecWebLinkViewModel
          // MelvoTecWebLinkViewModel reads only MelvoTecRepository and the handle besides the
          // application.
          return (T) new MelvoTecWebLinkViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.melvoTecRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 7: // com.zalrolin.android.ui.bettypesetting.BetTypeSelectionViewModel
          return (T) new BetTypeSelectionViewModel(appComponentImpl.userSettingsProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 8: // com.zalrolin.android.ui.bettypesetting.BetTypeSettingsViewModel
          // BetTypeSettingsViewModel takes an uncached NavigationModule value;
          // BetTypeSelectionViewModel, id 7, does not.
          return (T) new BetTypeSettingsViewModel(appComponentImpl.userSettingsProvider.get(), NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.eventManagerProvider.get());

          case 9: // com.zalrolin.android.ui.carryovers.CarryoversViewModel
          // CarryoversRepository is read only by this view model.
          return (T) new CarryoversViewModel(appComponentImpl.carryoversRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 10: // com.zalrolin.android.features.about.ContactViewModel
          return (T) new ContactViewModel(appComponentImpl.userRepositoryProvider.get());

          case 11: // com.zalrolin.android.features.funding.FundingActivityViewModel
          return (T) new FundingActivityViewModel(appComponentImpl.fundingRepositoryProvider.get());

          case 12: // com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListViewModel
          // FundingMethodListViewModel takes four cached services and no handle.
          return (T) new FundingMethodListViewModel(appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.offersRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 13: // com.zalrolin.android.features.funding.fundingMethod.FundingMethodViewModel
          return (T) new FundingMethodViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.savedStateHandle, appComponentImpl.eventManagerProvider.get());

          case 14: // com.zalrolin.android.features.races.dalteria.DalteriaViewModel
          // PaymentModule.provide is called anew for each DalteriaViewModel, the same call
          // FundingRepository receives in the app component; whether the two results are the same
          // object depends on PaymentModule.
          return (T) new DalteriaViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.dalteriaRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle, PaymentModule.provide(appComponentImpl.applicationModule));

          case 15: // com.zalrolin.android.ui.homescreen.HomeScreenViewModel
          // HomeScreenViewModel takes no handle and eight cached services, including InboxManager,
          // AppTutorialsStore and HomeScreenRepository, the last read only here.
          return (T) new HomeScreenViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.homeScreenRepositoryProvider.get(), appComponentImpl.offersRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.appTutorialsStoreProvider.get(), appComponentImpl.userSettingsProvider.get(), appComponentImpl.inboxManagerProvider.get());

          case 16: // com.zalrolin.android.ui.auth.registration.idscan.IDScanViewModel
          return (T) new IDScanViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 17: // com.zalrolin.android.features.inbox.InboxViewModel
          return (T) new InboxViewModel(appComponentImpl.inboxManagerProvider.get());

          case 18: // com.zalrolin.android.ui.auth.login.LoginViewModel
          // LoginViewModel combines ten values: the application, seven cached services, an
          // uncached NavigationModule value and the handle.
          return (T) new LoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.locationRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.firebaseConfigProvider.get(), NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.userSettingsProvider.get(), viewModelCImpl.savedStateHandle, appComponentImpl.mfaRepositoryProvider.get(), appComponentImpl.featureToggleRepositoryProvider.get());

          case 19: // com.zalrolin.android.ui.mfa.MFASetupViewModel
          // MFASetupViewModel shares MFARepository with LoginViewModel and PreferencesViewModel,
          // since the repository is cached at app level.
          return (T) new MFASetupViewModel(NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.mfaRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // com.zalrolin.android.ui.evtavio.EvtaVioViewModel
          return (T) new EvtaVioViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.accountHistoryRepositoryProvider.get(), appComponentImpl.melvoTecRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 21: // com.zalrolin.android.features.account.myFunds.MyFundsViewModel
          // MyFundsViewModel and FundingActivityViewModel, id 11, each take only
          // FundingRepository.
          return (T) new MyFundsViewModel(appComponentImpl.fundingRepositoryProvider.get());

          case 22: // com.zalrolin.android.features.NotificationPromptViewModel
          return (T) new NotificationPromptViewModel(appComponentImpl.eventManagerProvider.get());

          case 23: // com.zalrolin.android.ui.offers.OffersListViewModel
          return (T) new OffersListViewModel(appComponentImpl.offersRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 24: // com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel
          // ecomProductRepo() runs here, giving this view model a fresh EcomProductRepo.
          return (T) new PastPerformancesViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.ecomProductRepo(), viewModelCImpl.savedStateHandle);

          case 25: // com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel
          return (T) new PayNearMeViewModel(appComponentImpl.eventManagerProvider.get());

          case 26: // com.zalrolin.android.features.funding.paypal.PayPalViewModel
          return (T) new PayPalViewModel(appComponentImpl.eventManagerProvider.get());

          case 27: // com.zalrolin.android.ui.picks.PicksDetailViewModel
          return (T) new PicksDetailViewModel(appComponentImpl.userRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 28: // com.zalrolin.android.ui.picks.pickshub.PicksHubViewModel
          return (T) new PicksHubViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.userSettingsProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 29: // com.zalrolin.android.ui.races.pools.b
          // Built from TrackRepository, EventManager and the handle.
          return (T) new RacePoolsViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 30: // com.zalrolin.android.ui.account.preferences.PreferencesViewModel
          // PreferencesViewModel takes five cached services and no handle.
          return (T) new PreferencesViewModel(appComponentImpl.userSettingsProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.melvoTecRepositoryProvider.get(), appComponentImpl.mfaRepositoryProvider.get());

          case 31: // com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel
          return (T) new ProbablesViewModel(appComponentImpl.trackRepositoryProvider.get());

          case 32: // com.zalrolin.android.features.races.program.ProgramViewModel
          return (T) new ProgramViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.featureToggleRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userSettingsProvider.get(), viewModelCImpl.savedStateHandle);

          case 33: // com.zalrolin.android.features.races.raceData.RaceDataViewModel
          return (T) new RaceDataViewModel(appComponentImpl.trackRepositoryProvider.get());

          case 34: // com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel
          return (T) new RaceDetailsViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 35: // com.zalrolin.android.features.races.program.racePicker.RacePickerViewModel
          return (T) new RacePickerViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get());

          case 36: // com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel
          // The handle is passed before the EcomProductRepo here, the reverse of
          // PastPerformancesViewModel; each constructor defines its own argument order.
          return (T) new RaceResultsViewModel(appComponentImpl.raceResultsRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.videoRepositoryProvider.get(), viewModelCImpl.savedStateHandle, viewModelCImpl.ecomProductRepo());

          case 37: // com.zalrolin.android.features.races.program.race.RaceViewModel
          // The largest case, with fourteen arguments: the RaceModule and NavigationModule values
          // are uncached, ecomProductRepo() builds a new repository, and the other eleven are
          // cached app services, including ProgramSettings, which only this view model reads.
          return (T) new RaceViewModel(appComponentImpl.trackRepositoryProvider.get(), RaceModule.provide(appComponentImpl.applicationModule), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.wagerRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.programSettingsProvider.get(), appComponentImpl.raceResultsRepositoryProvider.get(), viewModelCImpl.ecomProductRepo(), NavigationModule.provide(appComponentImpl.applicationModule), appComponentImpl.melvoTecRepositoryProvider.get(), appComponentImpl.userSettingsProvider.get(), appComponentImpl.featureToggleRepositoryProvider.get());

          case 38: // com.zalrolin.android.ui.auth.registration.RegistrationViewModel
          return (T) new RegistrationViewModel(appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.offersRepositoryProvider.get(), appComponentImpl.locationRepositoryProvider.get(), appComponentImpl.userSettingsProvider.get(), NavigationModule.provide(appComponentImpl.applicationModule), viewModelCImpl.savedStateHandle, appComponentImpl.firebaseConfigProvider.get());

          case 39: // com.zalrolin.android.ui.rewards.RewardsViewModel
          // RewardsRepository is requested only here.
          return (T) new RewardsViewModel(appComponentImpl.userRepositoryProvider.get(), appComponentImpl.rewardsRepositoryProvider.get());

          case 40: // com.zalrolin.android.features.login.sso.SSOLoginViewModel
          // SSOLoginViewModel takes the application last, unlike most view models here that take
          // it first.
          return (T) new SSOLoginViewModel(appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.locationRepositoryProvider.get(), appComponentImpl.userSettingsProvider.get(), NavigationModule.provide(appComponentImpl.applicationModule), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule));

          case 41: // com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel
          return (T) new SSOLoginWebViewModel(appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 42: // com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel
          return (T) new ScratchesAndChangesViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 43: // com.zalrolin.android.ui.common.search.SearchScreenViewModel
          // searchRepository() runs here, so each SearchScreenViewModel gets its own
          // SearchRepository.
          return (T) new SearchScreenViewModel(viewModelCImpl.searchRepository(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 44: // com.zalrolin.android.ui.brinezo.BrineZoViewModel
          // StatsRepository is requested only by this case.
          return (T) new BrineZoViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.statsRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.dataStoreManagerProvider.get(), appComponentImpl.videoRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 45: // com.zalrolin.android.features.about.TermsConditionsViewModel
          return (T) new TermsConditionsViewModel(appComponentImpl.userRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 46: // com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel
          // The only case that requests SessionStore and TodaysRacesSettings.
          return (T) new TodaysRacesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.sessionStoreProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.todaysRacesSettingsProvider.get(), appComponentImpl.appTutorialsStoreProvider.get(), appComponentImpl.featureToggleRepositoryProvider.get(), appComponentImpl.inboxManagerProvider.get());

          case 47: // com.zalrolin.android.features.ZalrolinActivityViewModel
          return (T) new ZalrolinActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.featureToggleRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.offersRepositoryProvider.get(), appComponentImpl.locationRepositoryProvider.get(), appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.dataStoreManagerProvider.get(), viewModelCImpl.savedStateHandle, appComponentImpl.firebaseConfigProvider.get());

          case 48: // com.zalrolin.android.features.ZalrolinDrawerViewModel
          // PicksHubStore is requested only here; ZalrolinDrawerViewModel takes ten cached
          // services and no handle.
          return (T) new ZalrolinDrawerViewModel(appComponentImpl.featureToggleRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.fundingRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), appComponentImpl.dataStoreManagerProvider.get(), appComponentImpl.appTutorialsStoreProvider.get(), appComponentImpl.picksHubStoreProvider.get(), appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.firebaseConfigProvider.get(), appComponentImpl.trackRepositoryProvider.get());

          case 49: // com.zalrolin.android.features.video.VideoViewModel
          return (T) new VideoViewModel(appComponentImpl.videoRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get());

          case 50: // com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel
          // Id 50, the last case; its provider is assigned in initialize3.
          return (T) new CalmeDorViewModel(appComponentImpl.trackRepositoryProvider.get(), appComponentImpl.eventManagerProvider.get(), viewModelCImpl.savedStateHandle);

          // Reached only for an id outside 0 to 50.
          default: throw new AssertionError(id);
        }
      }
    }

    // Class names used as lazy class keys of the view model map
    private static final class LazyClassKeyProvider {
      /**
       * Each string must equal the fully qualified name of its view model class, because
       * LazyClassKeyMap matches Class keys by name; a moved or renamed class needs its string
       * changed here and in ActivityCImpl's copy.
       */
      static String com_zalrolin_android_ui_account_accounthistory_AccountHistoryViewModel = "com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel";

      static String com_zalrolin_android_features_account_AccountProfileViewModel = "com.zalrolin.android.features.account.AccountProfileViewModel";

      static String com_zalrolin_android_features_brinezo_AddToStableViewModel = "com.zalrolin.android.features.brinezo.AddToStableViewModel";

      static String com_zalrolin_android_ui_apptutorial_AppTutorialViewModel = "com.zalrolin.android.ui.apptutorial.AppTutorialViewModel";

      static String com_zalrolin_android_ui_melvotec_MelvoTecCreationViewModel = "com.zalrolin.android.ui.melvotec.MelvoTecCreationViewModel";

      static String com_zalrolin_android_ui_melvotec_MelvoTecInviteViewModel = "com.zalrolin.android.ui.melvotec.MelvoTecInviteViewModel";

      static String com_zalrolin_android_features_melvotec_MelvoTecWebLinkViewModel = "com.zalrolin.android.features.melvotec.MelvoTecWebLinkViewModel";

      static String com_zalrolin_android_ui_bettypesetting_BetTypeSelectionViewModel = "com.zalrolin.android.ui.bettypesetting.BetTypeSelectionViewModel";

      static String com_zalrolin_android_ui_bettypesetting_BetTypeSettingsViewModel = "com.zalrolin.android.ui.bettypesetting.BetTypeSettingsViewModel";

      static String com_zalrolin_android_ui_carryovers_CarryoversViewModel = "com.zalrolin.android.ui.carryovers.CarryoversViewModel";

      static String com_zalrolin_android_features_about_ContactViewModel = "com.zalrolin.android.features.about.ContactViewModel";

      static String com_zalrolin_android_features_funding_FundingActivityViewModel = "com.zalrolin.android.features.funding.FundingActivityViewModel";

      static String com_zalrolin_android_features_funding_fundingMethodList_FundingMethodListViewModel = "com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListViewModel";

      static String com_zalrolin_android_features_funding_fundingMethod_FundingMethodViewModel = "com.zalrolin.android.features.funding.fundingMethod.FundingMethodViewModel";

      static String com_zalrolin_android_features_races_dalteria_DalteriaViewModel = "com.zalrolin.android.features.races.dalteria.DalteriaViewModel";

      static String com_zalrolin_android_ui_homescreen_HomeScreenViewModel = "com.zalrolin.android.ui.homescreen.HomeScreenViewModel";

      static String com_zalrolin_android_ui_auth_registration_idscan_IDScanViewModel = "com.zalrolin.android.ui.auth.registration.idscan.IDScanViewModel";

      static String com_zalrolin_android_features_inbox_InboxViewModel = "com.zalrolin.android.features.inbox.InboxViewModel";

      static String com_zalrolin_android_ui_auth_login_LoginViewModel = "com.zalrolin.android.ui.auth.login.LoginViewModel";

      static String com_zalrolin_android_ui_mfa_MFASetupViewModel = "com.zalrolin.android.ui.mfa.MFASetupViewModel";

      static String com_zalrolin_android_ui_evtavio_EvtaVioViewModel = "com.zalrolin.android.ui.evtavio.EvtaVioViewModel";

      static String com_zalrolin_android_features_account_myFunds_MyFundsViewModel = "com.zalrolin.android.features.account.myFunds.MyFundsViewModel";

      static String com_zalrolin_android_features_NotificationPromptViewModel = "com.zalrolin.android.features.NotificationPromptViewModel";

      static String com_zalrolin_android_ui_offers_OffersListViewModel = "com.zalrolin.android.ui.offers.OffersListViewModel";

      static String com_zalrolin_android_features_races_dalteria_PastPerformancesViewModel = "com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel";

      static String com_zalrolin_android_features_funding_paynearme_PayNearMeViewModel = "com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel";

      static String com_zalrolin_android_features_funding_paypal_PayPalViewModel = "com.zalrolin.android.features.funding.paypal.PayPalViewModel";

      static String com_zalrolin_android_ui_picks_PicksDetailViewModel = "com.zalrolin.android.ui.picks.PicksDetailViewModel";

      static String com_zalrolin_android_ui_picks_pickshub_PicksHubViewModel = "com.zalrolin.android.ui.picks.pickshub.PicksHubViewModel";

      /**
       * Holds the RacePoolsViewModel name, the class built by id 29.
       */
      static String com_zalrolin_android_ui_races_pools_RacePoolsViewModel = "com.zalrolin.android.ui.races.pools.RacePoolsViewModel";

      static String com_zalrolin_android_ui_account_preferences_PreferencesViewModel = "com.zalrolin.android.ui.account.preferences.PreferencesViewModel";

      static String com_zalrolin_android_features_races_raceData_probables_ProbablesViewModel = "com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel";

      static String com_zalrolin_android_features_races_program_ProgramViewModel = "com.zalrolin.android.features.races.program.ProgramViewModel";

      static String com_zalrolin_android_features_races_raceData_RaceDataViewModel = "com.zalrolin.android.features.races.raceData.RaceDataViewModel";

      static String com_zalrolin_android_features_races_raceData_details_RaceDetailsViewModel = "com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel";

      static String com_zalrolin_android_features_races_program_racePicker_RacePickerViewModel = "com.zalrolin.android.features.races.program.racePicker.RacePickerViewModel";

      static String com_zalrolin_android_ui_races_raceresults_RaceResultsViewModel = "com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel";

      static String com_zalrolin_android_features_races_program_race_RaceViewModel = "com.zalrolin.android.features.races.program.race.RaceViewModel";

      static String com_zalrolin_android_ui_auth_registration_RegistrationViewModel = "com.zalrolin.android.ui.auth.registration.RegistrationViewModel";

      static String com_zalrolin_android_ui_rewards_RewardsViewModel = "com.zalrolin.android.ui.rewards.RewardsViewModel";

      static String com_zalrolin_android_features_login_sso_SSOLoginViewModel = "com.zalrolin.android.features.login.sso.SSOLoginViewModel";

      static String com_zalrolin_android_ui_auth_login_sso_SSOLoginWebViewModel = "com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel";

      static String com_zalrolin_android_ui_races_program_scrchanges_ScratchesAndChangesViewModel = "com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel";

      static String com_zalrolin_android_ui_common_search_SearchScreenViewModel = "com.zalrolin.android.ui.common.search.SearchScreenViewModel";

      static String com_zalrolin_android_ui_brinezo_BrineZoViewModel = "com.zalrolin.android.ui.brinezo.BrineZoViewModel";

      static String com_zalrolin_android_features_about_TermsConditionsViewModel = "com.zalrolin.android.features.about.TermsConditionsViewModel";

      static String com_zalrolin_android_ui_races_todaysraces_TodaysRacesViewModel = "com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel";

      static String com_zalrolin_android_features_ZalrolinActivityViewModel = "com.zalrolin.android.features.ZalrolinActivityViewModel";

      static String com_zalrolin_android_features_ZalrolinDrawerViewModel = "com.zalrolin.android.features.ZalrolinDrawerViewModel";

      static String com_zalrolin_android_features_video_VideoViewModel = "com.zalrolin.android.features.video.VideoViewModel";

      static String com_zalrolin_android_ui_races_racedata_calmedor_CalmeDorViewModel = "com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel";
    }
  }

  /**
   * Per-activity component. It owns one InAppUpdateManager bound to its activity, sets members on
   * the activity classes handled below, and supplies the view-model key map and factory for view
   * models created in that activity.
   */
  private static final class ActivityCImpl extends ZalrolinActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity this component was built for; only the InAppUpdateManager case reads it.
     */
    private final Activity activity;

    /**
     * Cached per activity component, so a new activity component gets a new manager tied to its
     * own activity.
     */
    private Provider<InAppUpdateManager> inAppUpdateManagerProvider;

    private ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      initialize(activityParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      this.inAppUpdateManagerProvider = DoubleCheck.provider(new SwitchingProvider<InAppUpdateManager>(appComponentImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call. The view model component it builds is parented to the retained
      // component, not to this activity, so view models cannot reach this activity's
      // InAppUpdateManager.
      return new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders carry this activity component, so fragments share its InAppUpdateManager
      // and view-model keys.
      return new FragmentCBuilder(appComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The five activity injectors set the same six members in the same order through
     * ZalrolinActivity_MembersInjector; a new member must be added to each of them.
     */
    private ErrorScreenActivity injectErrorScreenActivity2(ErrorScreenActivity instance) {
      ZalrolinActivity_MembersInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectFirebaseConfig(instance, appComponentImpl.firebaseConfigProvider.get());
      ZalrolinActivity_MembersInjector.injectCryptoManager(instance, appComponentImpl.cryptoManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      // inAppUpdateManagerProvider belongs to this component, so the manager reaches only this
      // component's activity; the other five values are app-wide singletons.
      ZalrolinActivity_MembersInjector.injectAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectEndOfLifeManager(instance, appComponentImpl.appEndOfLifeManagerProvider.get());
      return instance;
    }

    /**
     * Same six members as injectErrorScreenActivity2.
     */
    private FundingActivity injectFundingActivity2(FundingActivity instance) {
      ZalrolinActivity_MembersInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectFirebaseConfig(instance, appComponentImpl.firebaseConfigProvider.get());
      ZalrolinActivity_MembersInjector.injectCryptoManager(instance, appComponentImpl.cryptoManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      ZalrolinActivity_MembersInjector.injectAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectEndOfLifeManager(instance, appComponentImpl.appEndOfLifeManagerProvider.get());
      return instance;
    }

    /**
     * Same six members as injectErrorScreenActivity2.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      ZalrolinActivity_MembersInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectFirebaseConfig(instance, appComponentImpl.firebaseConfigProvider.get());
      ZalrolinActivity_MembersInjector.injectCryptoManager(instance, appComponentImpl.cryptoManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      ZalrolinActivity_MembersInjector.injectAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectEndOfLifeManager(instance, appComponentImpl.appEndOfLifeManagerProvider.get());
      return instance;
    }

    /**
     * Same six members as injectErrorScreenActivity2.
     */
    private SplashScreenActivity injectSplashScreenActivity2(SplashScreenActivity instance) {
      ZalrolinActivity_MembersInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectFirebaseConfig(instance, appComponentImpl.firebaseConfigProvider.get());
      ZalrolinActivity_MembersInjector.injectCryptoManager(instance, appComponentImpl.cryptoManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      ZalrolinActivity_MembersInjector.injectAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectEndOfLifeManager(instance, appComponentImpl.appEndOfLifeManagerProvider.get());
      return instance;
    }

    /**
     * Same six members as injectErrorScreenActivity2.
     */
    private ZalrolinDrawerActivity injectZalrolinDrawerActivity2(
        ZalrolinDrawerActivity instance) {
      ZalrolinActivity_MembersInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectFirebaseConfig(instance, appComponentImpl.firebaseConfigProvider.get());
      ZalrolinActivity_MembersInjector.injectCryptoManager(instance, appComponentImpl.cryptoManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      ZalrolinActivity_MembersInjector.injectAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      ZalrolinActivity_MembersInjector.injectEndOfLifeManager(instance, appComponentImpl.appEndOfLifeManagerProvider.get());
      return instance;
    }

    @Override
    public void injectErrorScreenActivity(ErrorScreenActivity errorScreenActivity) {
      // Public entry points forward to the private methods ending in 2, which return the instance;
      // the return value is dropped here.
      injectErrorScreenActivity2(errorScreenActivity);
    }

    @Override
    public void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity2(splashScreenActivity);
    }

    @Override
    public void injectZalrolinDrawerActivity(ZalrolinDrawerActivity zalrolinActivity) {
      injectZalrolinDrawerActivity2(zalrolinActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the flag map from getViewModelKeys() with a new view model builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectFundingActivity(FundingActivity fundingActivity) {
      injectFundingActivity2(fundingActivity);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys must be the same 51 class names as in ViewModelCImpl's getHiltViewModelMap. The
      // Boolean values come from flag classes or KeyModule.provide methods and are read while this
      // map is built, so each call rereads them and a changed flag shows up only in maps built
      // afterwards.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(51)
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_account_accounthistory_AccountHistoryViewModel, AccountHistoryFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_account_AccountProfileViewModel, AccountProfileViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_brinezo_AddToStableViewModel, AddToStableViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_apptutorial_AppTutorialViewModel, AppTutorialFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_melvotec_MelvoTecCreationViewModel, MelvoTecFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_melvotec_MelvoTecInviteViewModel, MelvoTecListFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_melvotec_MelvoTecWebLinkViewModel, MelvoTecWebLinkViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_bettypesetting_BetTypeSelectionViewModel, BetTypeSettingAlwaysEnabled.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_bettypesetting_BetTypeSettingsViewModel, BetTypeSettingAlwaysVisible.isVisible())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_carryovers_CarryoversViewModel, CarryoversAlwaysEnabled.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_about_ContactViewModel, ContactViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_FundingActivityViewModel, FundingActivityViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_fundingMethodList_FundingMethodListViewModel, FundingMethodListViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_fundingMethod_FundingMethodViewModel, FundingMethodViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_dalteria_DalteriaViewModel, DalteriaViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_homescreen_HomeScreenViewModel, HomeScreenFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_registration_idscan_IDScanViewModel, IdScanFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_inbox_InboxViewModel, InboxViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_login_LoginViewModel, LoginFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_mfa_MFASetupViewModel, MfaFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_evtavio_EvtaVioViewModel, EvtaVioFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_account_myFunds_MyFundsViewModel, MyFundsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_NotificationPromptViewModel, NotificationPromptViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_offers_OffersListViewModel, OffersFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_dalteria_PastPerformancesViewModel, PastPerformancesViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_paynearme_PayNearMeViewModel, PayNearMeViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_funding_paypal_PayPalViewModel, PayPalViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_picks_PicksDetailViewModel, PicksFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_picks_pickshub_PicksHubViewModel, PicksHubFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_pools_RacePoolsViewModel, RacePoolsFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_account_preferences_PreferencesViewModel, PreferencesFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_probables_ProbablesViewModel, ProbablesViewModel_HiltModules$KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_ProgramViewModel, ProgramViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_RaceDataViewModel, RaceDataViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_raceData_details_RaceDetailsViewModel, RaceDetailsViewModel_HiltModules$KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_racePicker_RacePickerViewModel, RacePickerViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_raceresults_RaceResultsViewModel, RaceResultsFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_races_program_race_RaceViewModel, RaceViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_registration_RegistrationViewModel, RegistrationFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_rewards_RewardsViewModel, RewardsFlags.isRewardsHomeEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_login_sso_SSOLoginViewModel, SSOLoginViewModel_HiltModules$KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_auth_login_sso_SSOLoginWebViewModel, SsoFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_program_scrchanges_ScratchesAndChangesViewModel, ScratchChangesFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_common_search_SearchScreenViewModel, SearchFeatureGate.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_brinezo_BrineZoViewModel, BrineZoFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_about_TermsConditionsViewModel, TermsConditionsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_todaysraces_TodaysRacesViewModel, TodaysRacesFlags.isEnabled())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_ZalrolinActivityViewModel, ZalrolinActivityViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_ZalrolinDrawerViewModel, ZalrolinDrawerViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_features_video_VideoViewModel, VideoViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.com_zalrolin_android_ui_races_racedata_calmedor_CalmeDorViewModel, CalmeDorFlags.isEnabled())
          .build());
    }

    /**
     * One case, id 0, which builds the InAppUpdateManager from this component's activity and the
     * shared EventManager.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // app.update.InAppUpdateManager
          // Reads activityCImpl.activity at the first get(), which comes after the constructor has
          // set that field.
          return (T) new InAppUpdateManager(activityCImpl.activity, appComponentImpl.eventManagerProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }

    // Class names used as lazy class keys of the view model key map
    private static final class LazyClassKeyProvider {
      /**
       * Must match the strings in ViewModelCImpl's LazyClassKeyProvider one for one; any
       * difference would leave a view model in one map but not the other.
       */
      static String com_zalrolin_android_ui_account_accounthistory_AccountHistoryViewModel = "com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel";

      static String com_zalrolin_android_features_account_AccountProfileViewModel = "com.zalrolin.android.features.account.AccountProfileViewModel";

      static String com_zalrolin_android_features_brinezo_AddToStableViewModel = "com.zalrolin.android.features.brinezo.AddToStableViewModel";

      static String com_zalrolin_android_ui_apptutorial_AppTutorialViewModel = "com.zalrolin.android.ui.apptutorial.AppTutorialViewModel";

      static String com_zalrolin_android_ui_melvotec_MelvoTecCreationViewModel = "com.zalrolin.android.ui.melvotec.MelvoTecCreationViewModel";

      static String com_zalrolin_android_ui_melvotec_MelvoTecInviteViewModel = "com.zalrolin.android.ui.melvotec.MelvoTecInviteViewModel";

      static String com_zalrolin_android_features_melvotec_MelvoTecWebLinkViewModel = "com.zalrolin.android.features.melvotec.MelvoTecWebLinkViewModel";

      static String com_zalrolin_android_ui_bettypesetting_BetTypeSelectionViewModel = "com.zalrolin.android.ui.bettypesetting.BetTypeSelectionViewModel";

      static String com_zalrolin_android_ui_bettypesetting_BetTypeSettingsViewModel = "com.zalrolin.android.ui.bettypesetting.BetTypeSettingsViewModel";

      static String com_zalrolin_android_ui_carryovers_CarryoversViewModel = "com.zalrolin.android.ui.carryovers.CarryoversViewModel";

      static String com_zalrolin_android_features_about_ContactViewModel = "com.zalrolin.android.features.about.ContactViewModel";

      static String com_zalrolin_android_features_funding_FundingActivityViewModel = "com.zalrolin.android.features.funding.FundingActivityViewModel";

      static String com_zalrolin_android_features_funding_fundingMethodList_FundingMethodListViewModel = "com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListViewModel";

      static String com_zalrolin_android_features_funding_fundingMethod_FundingMethodViewModel = "com.zalrolin.android.features.funding.fundingMethod.FundingMethodViewModel";

      static String com_zalrolin_android_features_races_dalteria_DalteriaViewModel = "com.zalrolin.android.features.races.dalteria.DalteriaViewModel";

      static String com_zalrolin_android_ui_homescreen_HomeScreenViewModel = "com.zalrolin.android.ui.homescreen.HomeScreenViewModel";

      static String com_zalrolin_android_ui_auth_registration_idscan_IDScanViewModel = "com.zalrolin.android.ui.auth.registration.idscan.IDScanViewModel";

      static String com_zalrolin_android_features_inbox_InboxViewModel = "com.zalrolin.android.features.inbox.InboxViewModel";

      static String com_zalrolin_android_ui_auth_login_LoginViewModel = "com.zalrolin.android.ui.auth.login.LoginViewModel";

      static String com_zalrolin_android_ui_mfa_MFASetupViewModel = "com.zalrolin.android.ui.mfa.MFASetupViewModel";

      static String com_zalrolin_android_ui_evtavio_EvtaVioViewModel = "com.zalrolin.android.ui.evtavio.EvtaVioViewModel";

      static String com_zalrolin_android_features_account_myFunds_MyFundsViewModel = "com.zalrolin.android.features.account.myFunds.MyFundsViewModel";

      static String com_zalrolin_android_features_NotificationPromptViewModel = "com.zalrolin.android.features.NotificationPromptViewModel";

      static String com_zalrolin_android_ui_offers_OffersListViewModel = "com.zalrolin.android.ui.offers.OffersListViewModel";

      static String com_zalrolin_android_features_races_dalteria_PastPerformancesViewModel = "com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel";

      static String com_zalrolin_android_features_funding_paynearme_PayNearMeViewModel = "com.zalrolin.android.features.funding.paynearme.PayNearMeViewModel";

      static String com_zalrolin_android_features_funding_paypal_PayPalViewModel = "com.zalrolin.android.features.funding.paypal.PayPalViewModel";

      static String com_zalrolin_android_ui_picks_PicksDetailViewModel = "com.zalrolin.android.ui.picks.PicksDetailViewModel";

      static String com_zalrolin_android_ui_picks_pickshub_PicksHubViewModel = "com.zalrolin.android.ui.picks.pickshub.PicksHubViewModel";

      static String com_zalrolin_android_ui_races_pools_RacePoolsViewModel = "com.zalrolin.android.ui.races.pools.RacePoolsViewModel";

      static String com_zalrolin_android_ui_account_preferences_PreferencesViewModel = "com.zalrolin.android.ui.account.preferences.PreferencesViewModel";

      static String com_zalrolin_android_features_races_raceData_probables_ProbablesViewModel = "com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel";

      static String com_zalrolin_android_features_races_program_ProgramViewModel = "com.zalrolin.android.features.races.program.ProgramViewModel";

      static String com_zalrolin_android_features_races_raceData_RaceDataViewModel = "com.zalrolin.android.features.races.raceData.RaceDataViewModel";

      static String com_zalrolin_android_features_races_raceData_details_RaceDetailsViewModel = "com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel";

      static String com_zalrolin_android_features_races_program_racePicker_RacePickerViewModel = "com.zalrolin.android.features.races.program.racePicker.RacePickerViewModel";

      static String com_zalrolin_android_ui_races_raceresults_RaceResultsViewModel = "com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel";

      static String com_zalrolin_android_features_races_program_race_RaceViewModel = "com.zalrolin.android.features.races.program.race.RaceViewModel";

      static String com_zalrolin_android_ui_auth_registration_RegistrationViewModel = "com.zalrolin.android.ui.auth.registration.RegistrationViewModel";

      static String com_zalrolin_android_ui_rewards_RewardsViewModel = "com.zalrolin.android.ui.rewards.RewardsViewModel";

      static String com_zalrolin_android_features_login_sso_SSOLoginViewModel = "com.zalrolin.android.features.login.sso.SSOLoginViewModel";

      static String com_zalrolin_android_ui_auth_login_sso_SSOLoginWebViewModel = "com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel";

      static String com_zalrolin_android_ui_races_program_scrchanges_ScratchesAndChangesViewModel = "com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel";

      static String com_zalrolin_android_ui_common_search_SearchScreenViewModel = "com.zalrolin.android.ui.common.search.SearchScreenViewModel";

      static String com_zalrolin_android_ui_brinezo_BrineZoViewModel = "com.zalrolin.android.ui.brinezo.BrineZoViewModel";

      static String com_zalrolin_android_features_about_TermsConditionsViewModel = "com.zalrolin.android.features.about.TermsConditionsViewModel";

      static String com_zalrolin_android_ui_races_todaysraces_TodaysRacesViewModel = "com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel";

      static String com_zalrolin_android_features_ZalrolinActivityViewModel = "com.zalrolin.android.features.ZalrolinActivityViewModel";

      static String com_zalrolin_android_features_ZalrolinDrawerViewModel = "com.zalrolin.android.features.ZalrolinDrawerViewModel";

      static String com_zalrolin_android_features_video_VideoViewModel = "com.zalrolin.android.features.video.VideoViewModel";

      static String com_zalrolin_android_ui_races_racedata_calmedor_CalmeDorViewModel = "com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel";
    }
  }

  /**
   * Per-fragment component with no providers of its own. Its injectors set members from app-wide
   * singletons, and it borrows the activity component's view-model factory; fragments whose inject
   * methods are empty receive no members from it.
   */
  private static final class FragmentCImpl extends ZalrolinFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment and its activity use the same key
      // source and builder type, though each call still creates new ones.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Empty: TermsFragment receives no members from this component.
     */
    @Override
    public void injectTermsFragment(TermsFragment termsFragment) {
    }

    /**
     * Empty: NotificationPromptDialogFragment receives no members from this component.
     */
    @Override
    public void injectNotificationPromptDialogFragment(
        NotificationPromptDialogFragment notificationPromptDialogFragment) {
    }

    @Override
    public void injectIDScanFragment(IDScanFragment idScanFragment) {
      // Forwards to injectIDScanFragment2; the non-empty public inject methods below follow the
      // same forwarding pattern.
      injectIDScanFragment2(idScanFragment);
    }

    /**
     * Empty: WagerInfoDialogFragment receives no members here.
     */
    @Override
    public void injectWagerInfoDialogFragment(WagerInfoDialogFragment wagerInfoDialogFragment) {
    }

    @Override
    public void injectMelvoTecCreationFragment(MelvoTecCreationFragment melvoTecCreationFragment) {
      injectMelvoTecCreationFragment2(melvoTecCreationFragment);
    }

    /**
     * Empty: VideoDialogFragment receives no members here.
     */
    @Override
    public void injectVideoDialogFragment(VideoDialogFragment videoDialogFragment) {
    }

    @Override
    public void injectCdiSearchFragment(CdiSearchFragment cdiSearchFragment) {
      injectCdiSearchFragment2(cdiSearchFragment);
    }

    /**
     * Empty: RacePickerFragment receives no members here.
     */
    @Override
    public void injectRacePickerFragment(RacePickerFragment fragment) {
    }

    @Override
    public void injectWebLoginFragment(WebLoginFragment webLoginFragment) {
      injectWebLoginFragment2(webLoginFragment);
    }

    @Override
    public void injectProgramFragment(ProgramFragment instance) {
      injectProgramFragment2(instance);
    }

    @Override
    public void injectRaceFragment(RaceFragment instance) {
      injectRaceFragment2(instance);
    }

    @Override
    public void injectCalmeDorFragment(CalmeDorFragment instance) {
      injectCalmeDorFragment2(instance);
    }

    @Override
    public void injectPoolsFragment(PoolsFragment instance) {
      injectPoolsFragment2(instance);
    }

    @Override
    public void injectRaceDetailsFragment(RaceDetailsFragment instance) {
      injectRaceDetailsFragment2(instance);
    }

    @Override
    public void injectLoginFragment(LoginFragment instance) {
      injectLoginFragment2(instance);
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment instance) {
      injectRegistrationFragment2(instance);
    }

    @Override
    public void injectSSOLoginFragment(SSOLoginFragment instance) {
      injectSSOLoginFragment2(instance);
    }

    @Override
    public void injectRewardsFragment(RewardsFragment instance) {
      injectRewardsFragment2(instance);
    }

    @Override
    public void injectEvtaVioFragment(EvtaVioFragment instance) {
      injectEvtaVioFragment2(instance);
    }

    @Override
    public void injectTodaysRacesFragment(TodaysRacesFragment instance) {
      injectTodaysRacesFragment2(instance);
    }

    @Override
    public void injectFundingMethodListFragment(FundingMethodListFragment instance) {
      injectFundingMethodListFragment2(instance);
    }

    @Override
    public void injectFundingMethodFragment(FundingMethodFragment instance) {
      injectFundingMethodFragment2(instance);
    }

    @Override
    public void injectHomeScreenFragment(HomeScreenFragment instance) {
      injectHomeScreenFragment2(instance);
    }

    @Override
    public void injectInboxFragment(InboxFragment instance) {
      injectInboxFragment2(instance);
    }

    @Override
    public void injectAccountProfileFragment(AccountProfileFragment instance) {
      injectAccountProfileFragment2(instance);
    }

    @Override
    public void injectAppTutorialFragment(AppTutorialFragment instance) {
      injectAppTutorialFragment2(instance);
    }

    @Override
    public void injectAboutUsFragment(AboutUsFragment instance) {
      injectAboutUsFragment2(instance);
    }

    @Override
    public void injectAccountHistoryFragment(AccountHistoryFragment instance) {
      injectAccountHistoryFragment2(instance);
    }

    @Override
    public void injectOffersListFragment(OffersListFragment instance) {
      injectOffersListFragment2(instance);
    }

    @Override
    public void injectTermsConditionsFragment(TermsConditionsFragment instance) {
      injectTermsConditionsFragment2(instance);
    }

    @Override
    public void injectProbablesFragment(ProbablesFragment instance) {
      injectProbablesFragment2(instance);
    }

    @Override
    public void injectDalteriaFragment(DalteriaFragment instance) {
      injectDalteriaFragment2(instance);
    }

    @Override
    public void injectContactFragment(ContactFragment instance) {
      injectContactFragment2(instance);
    }

    @Override
    public void injectRaceDataFragment(RaceDataFragment instance) {
      injectRaceDataFragment2(instance);
    }

    @Override
    public void injectRaceResultsFragment(RaceResultsFragment instance) {
      injectRaceResultsFragment2(instance);
    }

    @Override
    public void injectAddToStableFragment(AddToStableFragment instance) {
      injectAddToStableFragment2(instance);
    }

    @Override
    public void injectBrineZoFragment(BrineZoFragment instance) {
      injectBrineZoFragment2(instance);
    }

    @Override
    public void injectGalreNorFragment(GalreNorFragment instance) {
      injectGalreNorFragment2(instance);
    }

    @Override
    public void injectMelvoTecInviteFragment(MelvoTecInviteFragment instance) {
      injectMelvoTecInviteFragment2(instance);
    }

    @Override
    public void injectCarryoversFragment(CarryoversFragment instance) {
      injectCarryoversFragment2(instance);
    }

    @Override
    public void injectScratchesChangesFragment(ScratchesChangesFragment scratchesChangesFragment) {
      injectScratchesChangesFragment2(scratchesChangesFragment);
    }

    @Override
    public void injectPicksDetailFragment(PicksDetailFragment picksDetailFragment) {
      injectPicksDetailFragment2(picksDetailFragment);
    }

    @Override
    public void injectPicksHubFragment(PicksHubFragment picksHubFragment) {
      injectPicksHubFragment2(picksHubFragment);
    }

    @Override
    public void injectPreferencesFragment(PreferencesFragment preferencesFragment) {
      injectPreferencesFragment2(preferencesFragment);
    }

    /**
     * Fragment injectors use one of two helpers, EventManagerFieldInjector or
     * GenericEventManagerInjector; both receive the same cached EventManager, and each fragment
     * type below is tied to one of them.
     */
    private IDScanFragment injectIDScanFragment2(IDScanFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private MelvoTecCreationFragment injectMelvoTecCreationFragment2(
        MelvoTecCreationFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      // MelvoTecChatBinder.setChat hands the shared ZenDeskChat to the fragment after its
      // EventManager is set.
      MelvoTecChatBinder.setChat(instance, appComponentImpl.zenDeskProvider.get());
      return instance;
    }

    private CdiSearchFragment injectCdiSearchFragment2(CdiSearchFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private WebLoginFragment injectWebLoginFragment2(WebLoginFragment instance) {
      // GenericEventManagerInjector is used for seven fragment types: WebLoginFragment,
      // ProgramFragment, RaceFragment, FundingMethodListFragment, FundingMethodFragment,
      // ProbablesFragment and RaceDataFragment.
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private ProgramFragment injectProgramFragment2(ProgramFragment instance) {
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private RaceFragment injectRaceFragment2(RaceFragment instance) {
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private CalmeDorFragment injectCalmeDorFragment2(CalmeDorFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private PoolsFragment injectPoolsFragment2(PoolsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private RaceDetailsFragment injectRaceDetailsFragment2(RaceDetailsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private RegistrationFragment injectRegistrationFragment2(RegistrationFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      // RegistrationFragment is one of four fragment types that also receive ZenDeskChat, each
      // through its own injector class.
      RegistrationFragment_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      return instance;
    }

    private SSOLoginFragment injectSSOLoginFragment2(SSOLoginFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      // SSOLoginFragment gets ZenDeskChat through SSOLoginFragment_MembersInjector, after the
      // EventManager.
      SSOLoginFragment_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      return instance;
    }

    private RewardsFragment injectRewardsFragment2(RewardsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private EvtaVioFragment injectEvtaVioFragment2(EvtaVioFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private TodaysRacesFragment injectTodaysRacesFragment2(TodaysRacesFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private FundingMethodListFragment injectFundingMethodListFragment2(
        FundingMethodListFragment instance) {
      // FundingMethodListFragment and FundingMethodFragment both use GenericEventManagerInjector.
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private FundingMethodFragment injectFundingMethodFragment2(FundingMethodFragment instance) {
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private HomeScreenFragment injectHomeScreenFragment2(HomeScreenFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private InboxFragment injectInboxFragment2(InboxFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private AccountProfileFragment injectAccountProfileFragment2(AccountProfileFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private AppTutorialFragment injectAppTutorialFragment2(AppTutorialFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private AboutUsFragment injectAboutUsFragment2(AboutUsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private AccountHistoryFragment injectAccountHistoryFragment2(AccountHistoryFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private OffersListFragment injectOffersListFragment2(OffersListFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private TermsConditionsFragment injectTermsConditionsFragment2(TermsConditionsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private ProbablesFragment injectProbablesFragment2(ProbablesFragment instance) {
      // ProbablesFragment uses GenericEventManagerInjector, while the neighbouring race data
      // fragments mostly use EventManagerFieldInjector.
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private DalteriaFragment injectDalteriaFragment2(DalteriaFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private ContactFragment injectContactFragment2(ContactFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private RaceDataFragment injectRaceDataFragment2(RaceDataFragment instance) {
      GenericEventManagerInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private RaceResultsFragment injectRaceResultsFragment2(RaceResultsFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private AddToStableFragment injectAddToStableFragment2(AddToStableFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private BrineZoFragment injectBrineZoFragment2(BrineZoFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private GalreNorFragment injectGalreNorFragment2(GalreNorFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private MelvoTecInviteFragment injectMelvoTecInviteFragment2(MelvoTecInviteFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      // MelvoTecInviteFragment gets ZenDeskChat through its own members injector, the fourth
      // fragment type to receive it.
      MelvoTecInviteFragment_MembersInjector.injectZenDeskChat(instance, appComponentImpl.zenDeskProvider.get());
      return instance;
    }

    private CarryoversFragment injectCarryoversFragment2(CarryoversFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private ScratchesChangesFragment injectScratchesChangesFragment2(
        ScratchesChangesFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private PicksDetailFragment injectPicksDetailFragment2(PicksDetailFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    private PicksHubFragment injectPicksHubFragment2(PicksHubFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }

    /**
     * Like most fragment injectors here, this one sets only the EventManager.
     */
    private PreferencesFragment injectPreferencesFragment2(PreferencesFragment instance) {
      EventManagerFieldInjector.injectEventManager(instance, appComponentImpl.eventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one ViewModelCImpl. It holds no
   * activity component, so view models built through it reach only app and retained scope.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set by savedStateHandle(); null until then, which makes build() fail.
     */
    private SavedStateHandle savedStateOwner;

    private ViewModelLifecycle viewModelLifecycleModule;

    private ViewModelCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ZalrolinViewComponent build() {
      // Both savedStateOwner and viewModelLifecycleModule must be set through savedStateHandle and viewModelLifecycle before
      // build.
      Preconditions.checkBuilderRequirement(savedStateOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycleModule, ViewModelLifecycle.class);
      // A new ViewModelCImpl per build(). The builder keeps its fields, so a second build() gets
      // the same handle unless the setters are called again.
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateOwner, viewModelLifecycleModule);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // checkNotNull turns a null handle into an immediate failure at this setter.
      this.savedStateOwner = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycleModuleParam) {
      // checkNotNull rejects a null lifecycle here rather than at build().
      this.viewModelLifecycleModule = Preconditions.checkNotNull(viewModelLifecycleModuleParam);
      return this;
    }
  }

  /**
   * Builds a FragmentCImpl under the activity component that created this builder.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ZalrolinFragmentComponent build() {
      // fragment must be set through fragment before build.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new FragmentCImpl per build(), sharing this builder's three parent components.
      return new FragmentCImpl(appComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      // checkNotNull rejects a null fragment at this setter.
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }
  }

  /**
   * Builds an ActivityCImpl for one activity under the retained component that created this
   * builder.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // checkNotNull rejects a null activity at this setter.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ZalrolinActivityComponent build() {
      // activity must be set through activity before build.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() makes a new ActivityCImpl, so each one gets its own InAppUpdateManager.
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds retained components for the app component it was created from.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder activityRetainedModule;

    private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ZalrolinServiceComponent build() {
      // activityRetainedModule must be set through savedStateHandleHolder before build.
      Preconditions.checkBuilderRequirement(activityRetainedModule, SavedStateHandleHolder.class);
      // Each retained component built here gets its own ActivityRetainedLifecycle while sharing
      // the app component.
      return new ActivityRetainedCImpl(appComponentImpl, activityRetainedModule);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder activityRetainedModuleParam) {
      // checkNotNull rejects a null holder at this setter.
      this.activityRetainedModule = Preconditions.checkNotNull(activityRetainedModuleParam);
      return this;
    }
  }
}
