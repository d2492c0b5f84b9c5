/*
 * Connects FundingMethodFragment, a view-binding fragment over FundingFormBinding, to its
 * dependency component. The first attach wraps the host context, then casts to the subclass and
 * fills its members through a component manager created on demand under a lock. Contexts,
 * inflaters and the view-model factory handed out by the fragment are all wrapped so they lead
 * back to this component.
 */
package com.zalrolin.android.features.funding.fundingMethod;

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

import app.ui.binding.FundingFormBinding;
import com.zalrolin.android.components.BaseViewBindingFragment;

/**
 * Base for FundingMethodFragment that wires it into its dependency component; members are injected once,
 * on first attach.
 */
public abstract class Hilt_FundingMethodFragment extends BaseViewBindingFragment<FundingFormBinding> implements GeneratedComponentManagerHolder {
  /**
   * Made once, from the first live host context, and kept even after the host goes away.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked read below sees the manager fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Read from the host's flag only when the wrapper is first made; false until then.
   */
  private boolean disableGetContextFix;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The outer null test skips the lock once a manager exists; the inner test keeps two racing
   * threads from each creating one.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    // Example: detached after attach with the flag false gives null; with the flag true, the
    // cached wrapper comes back instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is kept as the fallback for view models the component does not supply.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Set before injecting, so a call during or after injection does nothing.
    if (!injected) {
      injected = true;
      ((FundingMethodFragment_GeneratedInjector) generatedComponent()).injectFundingMethodFragment((FundingMethodFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The base attach runs first so super.getContext() is set before wrapping.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper bound to this fragment, so inflated views resolve to it rather
    // than to the bare activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A later attach must come from the same activity as the cached wrapper, or checkState throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Repeated attach calls are no-ops here: the wrapper already exists and injected is already
    // true.
    initializeComponentContext();
    inject();
  }
}
