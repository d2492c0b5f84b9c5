package com.zalrolin.android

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
import stubs.backend.Backend
import testing.StandInBackend
import java.io.File

/** The app from its launcher on the phone stand-in: a new user signs in and opens every drawer destination, or bets from a race page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Phone.SCREEN, shadows = [PlayServices::class, PlayLocation::class, PhoneGeocoder::class], instrumentedPackages = [Phone.PLAY])
class AppStartTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() = backend.close()

    private val signIn = listOf("drawer", "tap:Log in", "tap:I agree to the Terms and Conditions", "tap:Continue",
        "type:E-mail=dana.whitfield@example.com", "type:Password=Racing123!", "tap:Sign in")

    @Test
    fun aNewUserSignsInAndEveryDrawerDestinationShowsWhatItLoads() {
        val phone = Phone(backend.server)
        fun shows(text: String) = phone.texts().any { text in it }
        (signIn + "drawer").forEach(phone::perform)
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
        ).forEach { (entry, loaded) ->
            phone.perform("drawer")
            phone.perform("tap:$entry")
            assertTrue("$entry shows $loaded", shows(loaded))
        }
    }

    @Test
    fun anExactaBoxOnTwoRunnersIsBuiltOnTheRacePageKeptWhenThePageIsMadeAgainAndPlaced() {
        val phone = Phone(backend.server)
        val screen = File.createTempFile("screen", ".png").apply { deleteOnExit() }
        // The bet-type bar stays (Exacta, Box), a second runner can be picked beside the builder, and the Box outlasts Race details and back.
        // Each step's screen is drawn in full, as the device run draws it (the race page's motion layouts move on drawing).
        (signIn + listOf("drawer", "tap:Today's races", "tap:MAPLEWOOD DOWNS", "tap:Exacta", "tap:Box", "tap:Juniper Vale",
            "tap:More options", "tap:Race details", "back", "tap:Paper Kite", "tap:BET NOW")).forEach { phone.perform(it); phone.report(screen) }

        assertEquals("BX,1,2", Backend.states[backend.server]!!.wagers.single().runList)
    }
}
