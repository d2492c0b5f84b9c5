package com.zalrolin.android;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import com.zalrolin.android.features.ErrorScreenActivity_GeneratedInjector;
import com.zalrolin.android.features.ZalrolinDrawerActivity_GeneratedInjector;
import com.zalrolin.android.features.funding.FundingActivity_GeneratedInjector;
import com.zalrolin.android.features.login.LoginActivity_GeneratedInjector;

/**
 * The activity component: it injects the app's activities, builds their fragment components and
 * gives them the view-model factory.
 */
public abstract class ZalrolinActivityComponent implements DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ZalrolinDrawerActivity_GeneratedInjector,
    ErrorScreenActivity_GeneratedInjector,
    SplashScreenActivity_GeneratedInjector,
    LoginActivity_GeneratedInjector,
    FundingActivity_GeneratedInjector,
    ActivityComponent,
    GeneratedComponent {
}
