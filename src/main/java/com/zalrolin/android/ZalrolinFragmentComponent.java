/*
 * Collects in one abstract type every fragment injection method and the fragment view-model entry
 * point that the fragment component must offer. The interfaces in the implements clause each add
 * their own contract, and six more injection methods are declared directly below. All of them are
 * abstract and left to a concrete subclass. The one body here is a final inject override that
 * forwards to injectMelvoTecCreationFragment, so both method names lead to the same injection. A
 * fragment type that appears in none of these declarations has no way to be injected through this
 * type.
 */
package com.zalrolin.android;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.sso.webview.WebLoginFragment;
import app.sso.webview.WebLoginFragment_GeneratedInjector;
import com.zalrolin.android.components.TermsFragment;
import com.zalrolin.android.components.dialogs.IDScanFragment_GeneratedInjector;
import com.zalrolin.android.features.NotificationPromptDialogFragment_GeneratedInjector;
import com.zalrolin.android.features.about.AboutUsFragment_GeneratedInjector;
import com.zalrolin.android.features.about.ContactFragment_GeneratedInjector;
import com.zalrolin.android.features.about.TermsConditionsFragment_GeneratedInjector;
import com.zalrolin.android.features.account.accountHistory.AccountHistoryFragment_GeneratedInjector;
import com.zalrolin.android.features.account.preferences.PreferencesFragment_GeneratedInjector;
import com.zalrolin.android.features.account.profile.AccountProfileFragment_GeneratedInjector;
import com.zalrolin.android.features.account.rewards.RewardsFragment_GeneratedInjector;
import com.zalrolin.android.features.apptutorial.AppTutorialFragment_GeneratedInjector;
import com.zalrolin.android.features.brinezo.AddToStableFragment_GeneratedInjector;
import com.zalrolin.android.features.brinezo.BrineZoFragment_GeneratedInjector;
import com.zalrolin.android.features.carryovers.CarryoversFragment_GeneratedInjector;
import com.zalrolin.android.features.evtavio.EvtaVioFragment_GeneratedInjector;
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragment;
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragment_GeneratedInjector;
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragment;
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragment_GeneratedInjector;
import com.zalrolin.android.features.homepage.HomeScreenFragment_GeneratedInjector;
import com.zalrolin.android.features.inbox.InboxFragment;
import com.zalrolin.android.features.inbox.InboxFragment_GeneratedInjector;
import com.zalrolin.android.features.login.LoginFragment_GeneratedInjector;
import com.zalrolin.android.features.login.registration.RegistrationFragment_GeneratedInjector;
import com.zalrolin.android.features.login.sso.SSOLoginFragment_GeneratedInjector;
import com.zalrolin.android.features.melvotec.MelvoTecInviteFragment_GeneratedInjector;
import com.zalrolin.android.features.offers.offersList.OffersListFragment_GeneratedInjector;
import com.zalrolin.android.features.picks.PicksHubFragment_GeneratedInjector;
import com.zalrolin.android.features.raceresults.RaceResultsFragment_GeneratedInjector;
import com.zalrolin.android.features.races.dalteria.DalteriaFragment_GeneratedInjector;
import com.zalrolin.android.features.races.dalteria.GalreNorFragment_GeneratedInjector;
import com.zalrolin.android.features.races.picks.PicksDetailFragment_GeneratedInjector;
import com.zalrolin.android.features.races.program.ProgramFragment_GeneratedInjector;
import com.zalrolin.android.features.races.program.race.RaceFragment_GeneratedInjector;
import com.zalrolin.android.features.races.program.racePicker.RacePickerFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.RaceDataFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.WagerInfoDialogFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.calmedor.CalmeDorFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.pools.PoolsFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragment_GeneratedInjector;
import com.zalrolin.android.features.races.raceData.scratchesAndChanges.ScratchesChangesFragment_GeneratedInjector;
import com.zalrolin.android.features.races.todaysRaces.TodaysRacesFragment_GeneratedInjector;
import com.zalrolin.android.features.video.VideoDialogFragment_GeneratedInjector;
import com.zalrolin.android.ui.common.search.CdiSearchFragmentComponent;
import com.zalrolin.android.ui.melvotec.MelvoTecCreationComponent;
import com.zalrolin.android.ui.melvotec.MelvoTecCreationFragment;

/**
 * The fragment component: it injects the app's fragments and dialogs and gives them the view-model
 * factory. Each Hilt_ base casts it to its fragment's _GeneratedInjector.
 */
public abstract class ZalrolinFragmentComponent implements DefaultViewModelFactories.FragmentEntryPoint,
    NotificationPromptDialogFragment_GeneratedInjector,
    AboutUsFragment_GeneratedInjector,
    TermsConditionsFragment_GeneratedInjector,
    AccountHistoryFragment_GeneratedInjector,
    AccountProfileFragment_GeneratedInjector,
    RewardsFragment_GeneratedInjector,
    AppTutorialFragment_GeneratedInjector,
    AddToStableFragment_GeneratedInjector,
    BrineZoFragment_GeneratedInjector,
    CarryoversFragment_GeneratedInjector,
    EvtaVioFragment_GeneratedInjector,
    LoginFragment_GeneratedInjector,
    RegistrationFragment_GeneratedInjector,
    SSOLoginFragment_GeneratedInjector,
    MelvoTecInviteFragment_GeneratedInjector,
    OffersListFragment_GeneratedInjector,
    PicksHubFragment_GeneratedInjector,
    RaceResultsFragment_GeneratedInjector,
    DalteriaFragment_GeneratedInjector,
    GalreNorFragment_GeneratedInjector,
    PicksDetailFragment_GeneratedInjector,
    RaceFragment_GeneratedInjector,
    RacePickerFragment_GeneratedInjector,
    RaceDataFragment_GeneratedInjector,
    WagerInfoDialogFragment_GeneratedInjector,
    RaceDetailsFragment_GeneratedInjector,
    PoolsFragment_GeneratedInjector,
    ProbablesFragment_GeneratedInjector,
    ScratchesChangesFragment_GeneratedInjector,
    TodaysRacesFragment_GeneratedInjector,
    CdiSearchFragmentComponent,
    MelvoTecCreationComponent,
    HomeScreenFragment_GeneratedInjector,
    ContactFragment_GeneratedInjector,
    PreferencesFragment_GeneratedInjector,
    ProgramFragment_GeneratedInjector,
    IDScanFragment_GeneratedInjector,
    CalmeDorFragment_GeneratedInjector,
    VideoDialogFragment_GeneratedInjector,
    InboxFragment_GeneratedInjector,
    WebLoginFragment_GeneratedInjector,
    FundingMethodListFragment_GeneratedInjector,
    FundingMethodFragment_GeneratedInjector,
    FragmentComponent,
    GeneratedComponent {
  // Abstract, so only a concrete subclass of this component can be created, and it must give this
  // a body. TermsFragment has no _GeneratedInjector among the interfaces this class implements, so
  // within this type this declaration is the only injection method that names it.
  public abstract void injectTermsFragment(TermsFragment termsFragment);

  // The target of the final inject override below: a call to either method ends up in the body the
  // subclass gives this one.
  public abstract void injectMelvoTecCreationFragment(MelvoTecCreationFragment melvoTecCreationFragment);

  // This and the three declarations after it are abstract like the ones above. Each fragment type
  // they name also has a _GeneratedInjector among the implemented interfaces. Java lets a class
  // redeclare an inherited abstract method with the same signature, and the concrete subclass then
  // supplies a single body for both.
  public abstract void injectWebLoginFragment(WebLoginFragment webLoginFragment);

  // Takes a FundingMethodListFragment. It is declared separately from the FundingMethodFragment
  // method below, so each fragment type has its own entry point.
  public abstract void injectFundingMethodListFragment(FundingMethodListFragment fundingMethodListFragment);

  public abstract void injectFundingMethodFragment(FundingMethodFragment fundingMethodFragment);

  // The last of the directly declared abstract methods. Like the others, it has no body in this
  // class.
  public abstract void injectInboxFragment(InboxFragment inboxFragment);

  // final, so no subclass can reroute this method. @Override requires a supertype to declare
  // inject(MelvoTecCreationFragment); by its import, the likely source is
  // MelvoTecCreationComponent, one of the implemented interfaces.
  @Override
  public final void inject(MelvoTecCreationFragment melvoTecCreationFragment) {
    // Delegates instead of holding its own injection logic, so whatever the subclass puts in
    // injectMelvoTecCreationFragment also applies to callers who hold only the supertype and call
    // inject.
    injectMelvoTecCreationFragment(melvoTecCreationFragment);
  }
}
