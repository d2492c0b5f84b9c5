package com.zalrolin.android;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view-model component: it gives hilt-android's view-model factory the providers of the app's
 * view models.
 */
public abstract class ZalrolinViewComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent,
    GeneratedComponent {
}
