package com.zalrolin.android

import androidx.test.core.app.ApplicationProvider
import org.junit.After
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
import testing.StandInBackend

/** The app from its launcher on the phone stand-in: a new user signs in and opens every drawer destination. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Phone.SCREEN, shadows = [PlayServices::class, PlayLocation::class, PhoneGeocoder::class], instrumentedPackages = [Phone.PLAY])
class AppStartTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() = backend.close()

    @Test
    fun aNewUserSignsInAndEveryDrawerDestinationShowsWhatItLoads() {
        val phone = Phone(backend.server)
        fun shows(text: String) = phone.texts().any { text in it }
        listOf("drawer", "tap:Log in", "tap:I agree to the Terms and Conditions", "tap:Continue", "type:E-mail=dana.whitfield@example.com",
            "type:Password=Racing123!", "tap:Sign in").forEach(phone::perform)
        // the first run's tutorial message on the home screen (when the start has the backend's toggles): its action opens the tutorials
        val strings = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (shows(strings.getString(R.string.tutorial_title))) {
            phone.perform("tap:" + strings.getString(R.string.tutorial_second_button))
            assertTrue("the tutorials", shows(strings.getString(R.string.title_tutorial_item_favorites)))
        }
        phone.perform("drawer")
        assertTrue("the header's account", shows("Dana W.") && shows("\$250.00"))

        mapOf(
            "Today's races" to "MAPLEWOOD STAKES DAY",
            "Home" to "Maplewood Downs Race 3: 2-4-1",
            "My bets" to "You have no active bets",
            "Results and replays" to "RIVERBEND RACEWAY (H)",
            "Carryovers" to "Bet now: Superfecta",
            "Picks hub" to "Maplewood Downs Race 4",
            "Stable alerts" to "Your stable is empty",
            "Offers" to "ALL",
            "App tutorials" to strings.getString(R.string.title_tutorial_item_favorites),
        ).forEach { (entry, loaded) ->
            phone.perform("drawer")
            phone.perform("tap:$entry")
            assertTrue("$entry shows $loaded", shows(loaded))
        }
    }
}
