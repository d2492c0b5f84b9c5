/*
 * Checks that FavoritesRepository keeps a favorite runner both in the local database and on the
 * server. Adding stores the runner locally with its comment and on the server under the same uuid,
 * and it attaches today's start as an alert. Removing clears all three. The client signs in during
 * construction because the favorites calls run against a signed-in session. Every observe call
 * reads one snapshot with first().
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.utilities.AppExecutors
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling

/** FavoritesRepository on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FavoritesRepositoryTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val api: VolleyCdiApi

    init {
        val eventManager = app.eventManager
        api = appObject<VolleyCdiApi>()
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun aRunnerAddedToTheStableIsStoredAndRemovedHereAndOnTheServer() {
        // Built per test on the signed-in client, the app's DaoProvider and
        // AppExecutors.lazyInstance.
        val favorites = FavoritesRepository(api, db, AppExecutors.lazyInstance)
        // The runner starts with an empty uuid. The stored copy carries a uuid, and the server's
        // list must match it.
        val runner = FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null)

        callWhileIdling { favorites.addFavoriteRunner(runner, "likes the rail") }
        // The stored runner is looked up by its numeric id, 7001.
        val stored = callWhileIdling { favorites.observeFavoriteRunner(7001).first() }!!
        assertEquals("likes the rail", stored.comment)
        assertEquals(listOf(stored.uuid), callWhileIdling { api.getFavoriteRunners() }.map { it.uuid })
        // today's start of the runner comes with it, as its alert
        val alerts = callWhileIdling { favorites.observeFavoriteItemMap().first() }
        // single() throws unless the map has exactly one key, and that key must be runner 7001 of
        // type RUNNER.
        assertTrue(alerts.keys.single().let { it.id == 7001L && it.type == FavoriteItemType.RUNNER })
        assertEquals(listOf("Copper Lantern"), alerts.values.single().map { it.runnerName })

        // Removal is given the local id, the server uuid and the item type together.
        callWhileIdling { favorites.removeFavoriteItem(stored.id, stored.uuid, FavoriteItemType.RUNNER) }
        assertNull(callWhileIdling { favorites.observeFavoriteRunner(7001).first() })
        assertTrue(callWhileIdling { favorites.observeFavoriteItemMap().first() }.isEmpty())
        assertTrue(callWhileIdling { api.getFavoriteRunners() }.isEmpty())
    }
}
