/*
 * Builds repositories on one shared VolleyCdiApi from the app's object graph and checks each
 * against the backend. The checks cover how a login refusal maps to an error, a rewards
 * redemption, MFA enrolment, a live video stream, and UserRepository's signed-in and signed-out
 * state. Tests that need a session call signIn() first; the video test runs without one. A backend
 * is created for each test instance and closed after each test.
 */
package com.zalrolin.android.data.repositories

import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.LoginErrors
import com.zalrolin.android.data.enums.MfaStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling

/** The repositories as the app's component builds them, on one client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val backend = StandInBackend()
    private val api: ZalroLinApi
    private val eventManager = app.eventManager

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        api = appObject<VolleyCdiApi>()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * Signs in with the demo account, run through callWhileIdling so the call completes before the
     * test continues.
     */
    private fun signIn() = callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }

    @Test
    fun wrongPasswordIsRefusedAsInvalidCredentials() {
        try {
            callWhileIdling { api.authenticate("demo", "wrong", false, "") }
            // Reached only if the wrong password was accepted.
            fail("signed in with a wrong password")
        } catch (e: CdiNetworkException) {
            // The refusal's network exception must map to INVALID_CREDENTIALS.
            assertEquals(LoginErrors.INVALID_CREDENTIALS, LoginErrors.fromNetworkException(e))
        }
    }

    @Test
    fun rewardPointsAreRedeemedForCashOnTheBalance() {
        signIn()
        val rewards = RewardsRepository(api, eventManager)
        // The account starts with 500 points and a single redeem option of 500.
        val summary = callWhileIdling { rewards.fetchRewards() }!!
        assertEquals(500, summary.totalPointsAvailable)
        assertEquals(listOf(500), summary.redeemOptions)
        val before = callWhileIdling { api.getAccountBalance() }!!

        // 500 points redeem for 5.00. That amount is added to the balance, and the account is left
        // with 0 points.
        assertEquals(BigDecimal("5.00"), callWhileIdling { rewards.claimRewards(500) })
        assertEquals(before + BigDecimal("5.00"), callWhileIdling { api.getAccountBalance() })
        assertEquals(0, callWhileIdling { rewards.fetchRewards() }!!.totalPointsAvailable)
    }

    @Test
    fun mfaEnrolmentAsksForACodeAndAWrongCodeComesBackAsWrongOtp() {
        signIn()
        val mfa = MFARepository(api)
        // MFA is not enabled before enrolment.
        assertFalse(callWhileIdling { mfa.checkUserMFAEnrolled() }.mfaEnabled)

        // Enrolling a phone number returns a status code that maps to ACTIVATION_REQUIRED, plus a
        // non-blank authorization id. It also records the number as the enrolled device.
        val enrol = callWhileIdling { mfa.updateMFAStatus("5551234567") }
        assertEquals(MfaStatus.ACTIVATION_REQUIRED, MfaStatus.fromCode(enrol.statusCode))
        assertTrue(enrol.authorizationId.isNotBlank())
        assertEquals("5551234567", callWhileIdling { mfa.checkUserMFAEnrolled() }.device)

        // "000000x" is refused for that authorization id, and the status code maps to WRONG_OTP.
        assertEquals(MfaStatus.WRONG_OTP, MfaStatus.fromCode(callWhileIdling { mfa.verifyMFA(enrol.authorizationId, "000000x") }.statusCode))
    }

    @Test
    fun liveVideoOfATrackResolvesItsStream() {
        val stream = callWhileIdling { VideoRepository(api, eventManager).getLiveStreamForTrack("MWD", TrackType.Thoroughbred) }
        // hasStreams must be true before the stream URL is compared.
        assertTrue(stream.hasStreams)
        // The MSRCN stream, asked for in the iOS format.
        assertEquals("${backend.url}/video/stream/MWD/live?forceformat=ios", stream.streamUrl)
    }

    @Test
    fun loginStoresTheUserAndReadsTheAccountUntilLogout() {
        // Taken from the app's object graph, so it uses the same shared client.
        val users = appObject<UserRepository>()

        // After login the user is stored, and fetchMyAccount then fills accountFlow.
        callWhileIdling { users.login("demo", "Racing123!") }
        assertTrue(users.isLoggedIn())
        assertEquals("Dana", users.getUserInfo()?.firstName)
        callWhileIdling { users.fetchMyAccount() }
        assertEquals("#5001001", users.accountFlow.value.displayAccountNumber)

        callWhileIdling { users.logout() }
        assertFalse(users.isLoggedIn())
        // After logout, accountFlow holds an account whose display number is empty.
        assertEquals("", users.accountFlow.value.displayAccountNumber)
    }
}
