/*
 * Gives NetworkModule an Android-engine HttpClientEngine for building its client.
 */
package com.zalrolin.adw.internal.network

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

internal fun NetworkModule.createEngine(): HttpClientEngine = Android.create()
