package testing

import app.database.DaoProvider
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings

/**
 * The app's event manager, database, API client, settings and user repository, from its component,
 * signed in as one of the seed's users (the demo user unless named) on the stand-in backend that
 * `zalrolin.api.baseUrl` names, with the app started as it is then (the backend's toggles, the user's account).
 */
class SignedInUser(username: String = "demo") {
    val eventManager = app.eventManager
    val db = appObject<DaoProvider>()
    val api = appObject<ZalroLinApi>()
    val settings = appObject<UserSettings>()
    val users = appObject<UserRepository>()

    init {
        callWhileIdling { users.login(username, "Racing123!") }
        // The app's start again, now signed in and on the backend (the one in onCreate ran before either).
        callWhileIdling { app.initApp(reinitialize = true) }
    }
}
