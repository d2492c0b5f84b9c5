/*
 * Gives an Activity as a LoadingSpinnerProvider when it implements one, else null.
 */
@file:JvmName("LoadingSpinnerProviderKt")

package com.zalrolin.android.features

import android.app.Activity

val Activity.loadingSpinnerProvider: LoadingSpinnerProvider? get() = this as? LoadingSpinnerProvider
