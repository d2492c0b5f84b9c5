package com.zalrolin.android.features

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.AppModel
import com.zalrolin.android.ZalrolinApp
import app.database.DaoProvider
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import kotlinx.coroutines.Dispatchers

/**
 * The activities' view model on the repositories as the app's component builds them, the API at
 * whatever `zalrolin.api.baseUrl` names. [app] is the application it initializes: a [ZalrolinApp]
 * made with [zalrolinApp], or any other application, whose initialization then fails.
 */
class ActivityViewModels(private val context: Context, private val db: DaoProvider) {
    val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val api = VolleyCdiApi(context, eventManager, DataStore(context))
    private val toggles = FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance)
    val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
        DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
    private val tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)

    fun zalrolinApp() = ZalrolinApp().also {
        it.eventManager = eventManager
        it.appModel = AppModel(toggles, users, FirebaseConfig(), eventManager)
    }

    fun create(app: Application) = ZalrolinActivityViewModel(app, toggles, users,
        FundingRepository(api, eventManager, Dispatchers.IO), eventManager, OffersRepository(db, api, eventManager),
        LocationRepository(api, eventManager), tracks, DataStoreManager(context, eventManager), SavedStateHandle(),
        FirebaseConfig())
}

/** Hands [viewModel] to an activity not yet created (or a fragment on attach), where Hilt's factory would make it. */
fun ViewModelStoreOwner.holdViewModel(viewModel: ViewModel) =
    viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModel.javaClass.canonicalName, viewModel)
