/*
 * Signs in through SSO: openProviderPage starts the login graph at the SSO screen, captures the
 * SSO and web screens' view models as their fragments are created, calls onLoginClick with a fixed
 * LocationProvider, and returns the URL the web view loaded. submitProviderForm posts the
 * provider's form to the backend and feeds the onComplete argument from the response to the web
 * view model's bridge. The tests then follow the SSO screen's state, either to registration and
 * sign-in or back to the error. login and page are lateinit and are set only by the lifecycle
 * callback, so openProviderPage must run before anything reads them.
 */
package com.zalrolin.android.features.login.sso

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import testing.app
import testing.appObject
import testing.HiltTestActivity
import testing.StandInBackend
import testing.idleMainLooperUntil

/**
 * Sign-in through the identity provider: the SSO screen opens the web view on the stand-in backend's page,
 * the page's answer (posted as its form would, then handed to the JS bridge) comes back to the SSO screen.
 */
@RunWith(RobolectricTestRunner::class)
class SSOLoginTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val users = appObject<UserRepository>()
    private lateinit var login: SSOLoginViewModel
    private lateinit var page: SSOLoginWebViewModel

    /**
     * Always reports Kentucky and an empty zip code. Both location clients throw, so any flow that
     * reaches them fails the test.
     */
    private val device = object : LocationProvider {
        override val eventManager = app.eventManager
        override val locationContext: Context get() = context
        override val fusedLocationClient: FusedLocationProviderClient get() = throw UnsupportedOperationException()
        override val locationSettingsClient: SettingsClient get() = throw UnsupportedOperationException()
        override suspend fun getCurrentState(permissionRationale: Int, dispatcher: kotlinx.coroutines.CoroutineDispatcher) = UnitedStates.KENTUCKY
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double) = ""
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double) = UnitedStates.KENTUCKY
        override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    init {
        HiltTestActivity.register()
    }

    /** Stops the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() = backend.close()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()

    private lateinit var host: NavHostFragment


    /** The sign-in graph from the SSO screen, as LoginActivity starts it with SSO on; signing in opens the provider's page. */
    private fun openProviderPage(): String {
        host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController is usable below.
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The screens' own view models, as they make them.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(manager: FragmentManager, fragment: Fragment, state: Bundle?) {
                if (fragment is SSOLoginFragment) login = ViewModelProvider(fragment)[SSOLoginViewModel::class.java]
                if (fragment is SSOLoginWebView) page = ViewModelProvider(fragment)[SSOLoginWebViewModel::class.java]
            }
        }, false)
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.login_navigation).apply { setStartDestination(R.id.loginSSOFragment) }, null)
        // Creates the SSO fragment now, so the callback has set login before the next line reads
        // it. Without this call, reading the lateinit property would throw.
        host.childFragmentManager.executePendingTransactions()
        // The click with device starts the sign-in flow that navigates to SSOLoginWebView, whose
        // loaded URL the loop waits for.
        login.onLoginClick(device)
        var url: String? = null
        idleMainLooperUntil {
            val web = host.childFragmentManager.primaryNavigationFragment as? SSOLoginWebView
            url = web?.let { shadowOf(it.views.webView).lastLoadedUrl }
            url != null
        }
        return url!!
    }

    /** Sends the provider's form with [fields], as the page would, and hands what its script passes to the app's bridge. */
    private fun submitProviderForm(url: String, vararg fields: Pair<String, String>) {
        // Takes everything after "state=", so this relies on state being the URL's last query
        // parameter.
        val state = url.substringAfter("state=")
        // Values are URL-encoded and keys are not, and state is sent last. For example, "a b" is
        // sent as "a+b".
        val body = (fields.toList() + ("state" to state)).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        // The form is posted to the page's URL without its query string.
        val connection = URL(url.substringBefore('?')).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val html = connection.inputStream.bufferedReader().readText()
        // The text between "onComplete('" and "')" in the returned HTML is what the page's script
        // would hand to the bridge.
        page.jsInterface.onComplete(html.substringAfter("onComplete('").substringBefore("')"))
    }

    private fun currentDestination() = host.navController.currentDestination?.id

    @Test
    fun aNewUserIsLedToRegistrationAndSignedInOnceItIsConfirmed() {
        val url = openProviderPage()
        submitProviderForm(url, "email" to "casey.rowe@example.com", "firstName" to "Casey", "lastName" to "Rowe", "password" to "Trot2024!")
        // For an unknown user, the SSO info confirmation fails and the screen asks for the missing
        // details.
        idleMainLooperUntil { login.ssoLoginUIState.isSsoInfoConfirmationFail }
        compose.onNodeWithText("Enter information").assertExists()
        assertEquals("Casey", login.briroRiaUIState.firstName.value)

        compose.onNodeWithText("Street address 1").performTextInput("5 Derby Road")
        // The zip code's lookup fills in the city and the state.
        compose.onNodeWithText("Zip code").performScrollTo().performTextInput("40502")
        // Clicking another field moves focus off the zip code field after it has been typed in.
        compose.onNodeWithText("Street address 1").performClick()
        // The confirm button enables only once the address is complete, including the looked-up
        // city and state.
        idleMainLooperUntil { login.briroRiaUIState.confirmButtonState.isEnabled }
        compose.onNodeWithText("CONTINUE").performScrollTo().performClick()
        // A finishing activity marks the end of the sign-in flow.
        idleMainLooperUntil { compose.activity.isFinishing }
        assertTrue(users.isLoggedIn())
    }

    @Test
    fun aProviderPageEndedWithoutSigningInReturnsToTheSignInScreen() {
        openProviderPage()
        // The provider's page ends with an error (the user turned it down) instead of a code.
        page.jsInterface.onComplete("""{"error":"access_denied","errorDescription":"The user cancelled"}""")
        // Both conditions are waited for: back on the SSO screen, with its error state shown.
        idleMainLooperUntil { currentDestination() == R.id.loginSSOFragment && login.ssoLoginUIState.errorState.showError }
        // The error text is compared uppercased, as the screen shows it.
        compose.onNodeWithText(context.getString(R.string.error).uppercase()).assertExists()
        assertFalse(compose.activity.isFinishing)
        assertFalse(users.isLoggedIn())
    }
}
