package com.zalrolin.android.data.repositories

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.enums.LoginErrors
import com.zalrolin.android.data.enums.MfaStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import com.zalrolin.android.exceptions.MFAException
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** The repositories as the app's component builds them, on one client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val server = Backend.start(0)
    private val api: ZalroLinApi
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val context = ApplicationProvider.getApplicationContext<Context>()
        api = VolleyCdiApi(context, eventManager, DataStore(context))
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return try {
            result.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    private fun signIn() = call { api.authenticate("demo", "Racing123!", false, "") }

    @Test
    fun wrongPasswordIsRefusedAsInvalidCredentials() {
        try {
            call { api.authenticate("demo", "wrong", false, "") }
            fail("signed in with a wrong password")
        } catch (e: CdiNetworkException) {
            assertEquals(LoginErrors.INVALID_CREDENTIALS, LoginErrors.fromNetworkException(e))
        }
    }

    @Test
    fun rewardPointsAreRedeemedForCashOnTheBalance() {
        signIn()
        val rewards = RewardsRepository(api, eventManager)
        val summary = call { rewards.fetchRewards() }!!
        assertEquals(500, summary.totalPointsAvailable)
        assertEquals(listOf(500), summary.redeemOptions)
        val before = call { api.getAccountBalance2() }!!

        assertEquals(BigDecimal("5.00"), call { rewards.claimRewards(500) })
        assertEquals(before + BigDecimal("5.00"), call { api.getAccountBalance2() })
        assertEquals(0, call { rewards.fetchRewards() }!!.totalPointsAvailable)
    }

    @Test
    fun mfaEnrolmentAsksForACodeAndAWrongCodeFailsAsMfaException() {
        signIn()
        val mfa = MFARepository(api)
        assertFalse(call { mfa.checkUserMFAEnrolled() }.mfaEnabled)

        val enrol = call { mfa.updateMFAStatus("5551234567") }
        assertEquals(MfaStatus.ACTIVATION_REQUIRED, MfaStatus.fromCode(enrol.statusCode))
        assertTrue(enrol.authorizationId.isNotBlank())
        assertEquals("5551234567", call { mfa.checkUserMFAEnrolled() }.device)

        try {
            call { mfa.verifyMFA(enrol.authorizationId, "000000x") }
            fail("a wrong code was accepted")
        } catch (e: MFAException) {
            assertTrue(e.cause is CdiNetworkException)
        }
    }

    @Test
    fun liveVideoOfATrackResolvesItsStream() {
        val stream = call { VideoRepository(api, eventManager).getLiveStreamForTrack("MWD", TrackType.Thoroughbred) }
        assertTrue(stream.hasStreams)
        // The MSRCN stream, asked for in the iOS format.
        assertEquals("http://127.0.0.1:${server.address.port}/video/stream/MWD/live?forceformat=ios", stream.streamUrl)
    }

    @Test
    fun loginStoresTheUserAndReadsTheAccountUntilLogout() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = di.LocalStoreModule.provide(di.ApplicationModule(), context)
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api as VolleyCdiApi))

        call { users.login("demo", "Racing123!") }
        assertTrue(users.isLoggedIn())
        assertEquals("Dana", users.getUserInfo()?.firstName)
        call { users.fetchMyAccount() }
        assertEquals("#5001001", users.accountFlow.value.displayAccountNumber)

        call { users.logout() }
        assertFalse(users.isLoggedIn())
        assertEquals("", users.accountFlow.value.displayAccountNumber)
        (db as com.zalrolin.android.data.database.AppDatabase).close()
    }
}
