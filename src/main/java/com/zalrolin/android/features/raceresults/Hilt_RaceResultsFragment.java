/*
 * Links RaceResultsFragment to a dependency component and a wrapped context. Attaching wraps the
 * host context once and then injects members once, in that order. The manager is built lazily with
 * locking. getContext, the layout inflater and the default ViewModel factory return wrapped forms,
 * and a re-attach to another activity fails the state check.
 */
package com.zalrolin.android.features.raceresults;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolin.android.components.ComposeFragment;

public abstract class Hilt_RaceResultsFragment extends ComposeFragment implements GeneratedComponentManagerHolder {
  /**
   * Fixed at the first attach and reused for every later getContext and findActivity check.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays true after the first injection for the life of this instance.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same host context at the same moment as the wrapper is made.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, because another thread may have built the manager in the
        // meantime.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }


  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }


  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before attach, mirroring a plain fragment, unless the flag allows the cached
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The given factory is combined with this fragment, so ViewModels can be built through the
    // fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      RaceResultsFragment_GeneratedInjector injector = (RaceResultsFragment_GeneratedInjector) generatedComponent();
      // Routed through UnsafeCasts, since the declared type here is the base class rather than
      // RaceResultsFragment.
      RaceResultsFragment fragment = (RaceResultsFragment) UnsafeCasts.unsafeCast(this);
      injector.injectRaceResultsFragment(fragment);
    }
  }

  @Override
  public void onAttach(Context context) {
    // Must precede initializeComponentContext, which reads super.getContext().
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper comes from the inflater and this fragment, not from componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check runs before initializeComponentContext, so it compares against the wrapper from an
    // earlier attach, if any.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
