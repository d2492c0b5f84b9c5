package testing

import android.content.Context
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import java.io.Closeable

/**
 * The app's event manager, database, API client and user repository as its component builds them,
 * signed in as one of the seed's users (the demo user unless named) on the stand-in backend that `zalrolin.api.baseUrl` names.
 */
class SignedInUser(val context: Context, username: String = "demo") : Closeable {
    val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    val db = LocalStoreModule.provide(ApplicationModule(), context)
    // One session store for the API client and the user repository, as the app's graph provides it.
    val session = DataStore(context)
    val api = VolleyCdiApi(context, eventManager, session)
    val settings = UserSettings(context, CryptoUtil(), eventManager)
    val users = UserRepository(api, settings, UserInfoStore(context), session, db,
        AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))

    init {
        callWhileIdling { users.login(username, "Racing123!") }
    }

    override fun close() = (db as AppDatabase).close()
}
