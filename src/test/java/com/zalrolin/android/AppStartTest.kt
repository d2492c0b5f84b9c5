/*
 * Drives the whole app through Phone using string steps such as drawer, tap:<text>,
 * type:<label>=<value>, wait:<n> and back, against a StandInBackend whose server each Phone is
 * built on. Assertions read the texts on screen. Two tests also reach into Backend.states for this
 * server, either to edit its seed before launch or to read the wagers it received. The backend
 * belongs to one test instance and is closed after each test.
 */
package com.zalrolin.android

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.device.PhoneGeocoder
import stubs.device.Phone
import stubs.device.PlayLocation
import stubs.device.PlayServices
import com.zalrolin.android.data.store.PreferenceKeys
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.data.store.getDataStore
import com.zalrolin.android.data.store.setPreference
import stubs.backend.Backend
import testing.StandInBackend
import testing.appObject
import testing.callWhileIdling
import java.io.File

/** The app from its launcher on the phone stand-in: signing in and out, registering, every drawer destination, and bets from a race page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Phone.SCREEN, shadows = [PlayServices::class, PlayLocation::class, PhoneGeocoder::class], instrumentedPackages = [Phone.PLAY])
class AppStartTest {
    /**
     * Each test method gets a new instance, so each test has its own backend, and tearDown closes
     * it.
     */
    private val backend = StandInBackend()

    init {
        // Each test starts as a new install: the settings store outlives a test's app, and an accepted terms box would be unticked.
        callWhileIdling { appObject<UserSettings>().setTermsAccepted(false) }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Reads a string resource from the application context, so steps and checks can match the
     * labels the app shows.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)
    /**
     * The consent screen that both sign-in and registration pass through: tick the terms box, then
     * continue.
     */
    private val provider = listOf("tap:I agree to the Terms and Conditions", "tap:Continue")
    /**
     * Opens Log in from the drawer, passes consent, types the credentials and submits. A different
     * password drives the failure path.
     */
    private fun signIn(password: String = "Racing123!") =
        listOf("drawer", "tap:Log in") + provider + listOf("type:E-mail=dana.whitfield@example.com", "type:Password=$password", "tap:Sign in")

    @Test
    fun aNewUserSignsInAndEveryDrawerDestinationShowsWhatItLoads() {
        // Each test builds its own Phone on this test's backend server.
        val phone = Phone(backend.server)
        fun shows(text: String) = phone.texts().any { text in it }
        (signIn() + "drawer").forEach(phone::perform)
        // After signing in, the drawer header shows the account's short display name and its
        // balance from the backend.
        assertTrue("the header's account", shows("Dana W.") && shows("\$250.00"))

        mapOf(
            "Today's races" to "MAPLEWOOD STAKES DAY",
            "Home" to "Maplewood Downs Race 3: 2-4-1",
            "My bets" to "You have no active bets",
            "Results and replays" to "RIVERBEND RACEWAY (H)",
            "Carryovers" to "Bet now",
            "Picks hub" to "Maplewood Downs Race 4",
            "Stable alerts" to "Your stable is empty",
            "Offers" to "ALL",
            "App tutorials" to text(R.string.title_tutorial_item_favorites),
        ).forEach { (entry, loaded) ->
            phone.perform("drawer")
            // Each destination is reached from a freshly opened drawer, and the check names the
            // entry whose expected text is missing.
            phone.perform("tap:$entry")
            assertTrue("$entry shows $loaded", shows(loaded))
        }
    }

    @Test
    fun onAFirstRunWithoutTheHomeScreenASignInShowsTodaysRacesTutorialMessageWhoseActionOpensTheTutorials() {
        // No app version stored yet (another test's start stored it), and the backend's home screen off: today's races is the start.
        callWhileIdling { getDataStore(ApplicationProvider.getApplicationContext()).setPreference(PreferenceKeys.lastAppVersionUsedKey(), null) {} }
        // The seed is edited before Phone is built, so the first launch already sees A_HOMEPAGE
        // off. The !! requires the backend to have registered state under this server.
        Backend.states[backend.server]!!.seed.apply { featureToggles = featureToggles + ("A_HOMEPAGE" to false) }
        val phone = Phone(backend.server)
        (signIn() + "tap:${text(R.string.tutorial_second_button).uppercase()}").forEach(phone::perform)
        // The tutorial's second button is tapped in upper case, as the app shows it, and it opens
        // the list where the favorites item title appears.
        assertTrue(phone.texts().any { text(R.string.title_tutorial_item_favorites) in it })
    }

    @Test
    fun aSignedOutDrawerOffersLogInAgain() {
        val phone = Phone(backend.server)
        (signIn() + listOf("drawer", "tap:Log out", "wait:1", "drawer", "tap:Log in")).forEach(phone::perform)
        // After logging out, Log in leads back to the consent screen instead of a signed-in state.
        assertTrue(phone.texts().any { "I agree to the Terms and Conditions" in it })
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val phone = Phone(backend.server)
        // The wrong password still passes the consent screen, so only the backend's rejection can
        // fail the sign-in.
        signIn("Wrong999!").forEach(phone::perform)
        // The rejection shows the default sign-in error message.
        assertTrue(phone.texts().any { text(R.string.dialog_login_error_default_message) in it })
    }

    @Test
    fun aNewUserRegistersThroughTheProviderAndEndsSignedIn() {
        val phone = Phone(backend.server)
        fun shows(text: String) = phone.texts().any { text in it }
        (listOf("drawer", "tap:Join now") + provider + listOf("type:E-mail=nora.quinn@example.com", "type:Password=Gallop2024x",
            "type:First name (new)=Nora", "type:Last name (new)=Quinn", "tap:Sign in", "type:${text(R.string.zip_code)}=40502",
            "tap:${text(R.string.continue_text)}")).forEach(phone::perform)
        // Only the ZIP was filled before Continue, so the empty street brings up the address
        // prompt.
        assertTrue("the form's message for the empty street", shows(text(R.string.prompt_address_error)))

        // Filling the street and continuing again finishes registration before the drawer opens.
        listOf("type:${text(R.string.street_address_1)}=12 Paddock Lane", "tap:${text(R.string.continue_text)}", "drawer").forEach(phone::perform)
        // The new account's header shows its short name and a zero balance.
        assertTrue("the header's account", shows("Nora Q.") && shows("\$0.00"))
    }

    @Test
    fun anExactaBoxOnTwoRunnersIsBuiltOnTheRacePageKeptWhenThePageIsMadeAgainAndPlaced() {
        val phone = Phone(backend.server)
        // One temporary PNG is overwritten by every step's report and deleted when the JVM exits.
        val screen = File.createTempFile("screen", ".png").apply { deleteOnExit() }
        // The bet-type bar stays (Exacta, Box), a second runner can be picked beside the builder, and the Box outlasts Race details and back.
        // Each step's screen is drawn in full, as the device run draws it (the race page's motion layouts move on drawing).
        fun perform(steps: List<String>) = steps.forEach { phone.perform(it); phone.report(screen) }
        // Picks the first runner, then leaves through More options to Race details and back, so
        // the race page is built again before the second pick.
        perform(signIn() + listOf("drawer", "tap:Today's races", "tap:MAPLEWOOD DOWNS", "tap:Exacta", "tap:Box", "tap:Juniper Vale",
            "tap:More options", "tap:Race details", "back"))
        assertTrue("the bet-type bar and the runner header show again", phone.texts().containsAll(listOf("Box", "Odds")))
        perform(listOf("tap:Paper Kite", "tap:BET NOW"))

        // The server received exactly one wager: the box code followed by the two chosen runners'
        // numbers.
        assertEquals("BX,1,2", Backend.states[backend.server]!!.wagers.single().runList)
    }
}
