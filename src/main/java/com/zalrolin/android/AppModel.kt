/*
 * Holds the repositories, FirebaseConfig and EventManager it is built with and runs their calls in
 * a fixed order for each phase of the app. Only onResumed handles a failure. initialize and start
 * pass every exception on to their caller.
 */
package com.zalrolin.android

import app.analytics.EventManager
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.firebase.FirebaseConfig

/**
 * The app-wide state the application sets up at start and refreshes when it comes back to the
 * foreground: feature toggles, remote config and the signed-in account.
 */
class AppModel(
    private val featureToggleRepository: FeatureToggleRepository,
    private val userRepository: UserRepository,
    private val firebaseConfig: FirebaseConfig,
    private val eventManager: EventManager,
) {
    fun isLoggedIn(): Boolean = userRepository.isLoggedIn()

    fun firebaseConfig(): FirebaseConfig = firebaseConfig

    /** Applies the stored feature toggles, fetching them when none are stored yet. */
    suspend fun initialize() {
        featureToggleRepository.loadFeatureToggles()
    }

    /** Activates the remote config and loads the signed-in user's account. */
    suspend fun start() {
        // This runs to completion before the account fetch begins. If it throws, fetchMyAccount is
        // never reached and the exception leaves start.
        firebaseConfig.fetchAndActivate()
        userRepository.fetchMyAccount()
    }

    /** Back in the foreground: the toggles are fetched again; a failed fetch keeps the ones in use. */
    suspend fun onResumed() {
        try {
            featureToggleRepository.fetchFeatureToggles()
        } catch (ex: CdiNetworkException) {
            eventManager.logException(ex, LoggableExceptionTypes.APP)
        }
    }
}
