/*
 * Checks how initApp behaves over repeated calls. A reinitialising call applies the server's
 * feature toggles and loads the signed-in account. A plain call after a finished start changes
 * nothing. A second forced call applies the toggles again from storage. FeatureToggles is global
 * mutable state, so the test switches SHOW_OFFERS off before each step to see whether that step
 * switched it back on.
 */
package com.zalrolin.android

import com.zalrolin.android.data.enums.FeatureToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.SignedInUser
import testing.app
import testing.StandInBackend
import testing.callWhileIdling

/** The app's start-up work, on its own component's repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ZalrolinAppTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun startUpAppliesTheServersTogglesAndLoadsTheAccountOnceUnlessReinitialised() {
        // users is the repository whose accountFlow the first start is expected to fill.
        val users = SignedInUser().users
        FeatureToggles.SHOW_OFFERS.enabled = false

        // Started over, as the start in onCreate ran before the backend was set.
        callWhileIdling { app.initApp(reinitialize = true) }
        // The seed turns offers on; the account is read for the signed-in user.
        assertTrue(FeatureToggles.SHOW_OFFERS.enabled)
        // The account read at start shows its number with a leading #.
        assertEquals("#5001001", users.accountFlow.value.displayAccountNumber)

        FeatureToggles.SHOW_OFFERS.enabled = false
        // Without reinitialize, a start that has already finished does not run again.
        callWhileIdling { app.initApp() }
        // The toggle stays as the test set it.
        assertFalse(FeatureToggles.SHOW_OFFERS.enabled)

        // Reinitialising loads the toggles again, now from the stored copy.
        callWhileIdling { app.initApp(reinitialize = true) }
        assertTrue(FeatureToggles.SHOW_OFFERS.enabled)
    }
}
