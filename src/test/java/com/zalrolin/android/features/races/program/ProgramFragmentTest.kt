package com.zalrolin.android.features.races.program

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.adw.core.models.program.TrackType as AdwTrackType
import com.zalrolin.android.R
import com.zalrolin.android.components.CdiDropdown.CdiDropdownView
import com.zalrolin.android.components.CheckioBoxViewGroup
import com.zalrolin.android.components.MtpView
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.races.program.race.WagerResultBottomSheet
import com.zalrolin.android.features.races.program.racePicker.RacePickerFragment
import app.betting.setting.BetTypeSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Phone
import testing.HiltTestActivity
import testing.appObject
import testing.ProvidersTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.math.BigDecimal

/** The race card as the app opens it: the program's pages, a race's runners, a bet placed from them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Phone.SCREEN)
class ProgramFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var user: SignedInUser
    private val wagers by lazy { appObject<WagerRepository>() }

    init {
        HiltTestActivity.register(ProvidersTestActivity::class.java)
    }

    @get:Rule
    val compose = createAndroidComposeRule<ProvidersTestActivity>()

    @After
    fun tearDown() {
        if (::user.isInitialized) callWhileIdling { user.settings.setBetType(null) }
        backend.close()
    }

    private fun balance() = callWhileIdling { user.api.getAccountBalance() }!!

    /** Opens Maplewood Downs' program on its [race] as today's races open it; gives the race page's runner rows once shown. */
    private fun openProgram(race: Int, username: String = "demo", betType: BetTypeSetting? = null): RecyclerView {
        user = SignedInUser(username)
        callWhileIdling { user.settings.setBetType(betType) }
        callWhileIdling { wagers.loadBetAmounts() }
        // The drawer's nav host on its graph, opened on the program as today's races open it.
        val host = NavHostFragment()
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.top_level_nav_graph).apply { setStartDestination(R.id.program) },
            ProgramFragmentArgs("mwd", TrackType.Thoroughbred, race).toBundle())
        var rows: RecyclerView? = null
        idleMainLooperUntil {
            rows = views(compose.activity.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { it.id == R.id.resultsList && it.isShown && it.childCount > 0 }
            rows != null
        }
        return rows!!
    }

    /** Ticks the first box of the runner row that shows [name], scrolling the list down to it as a phone's few rows need;
     *  waits, as a user does, for the boxes, which show once the race's bet types have loaded. */
    private fun pick(rows: RecyclerView, name: String) {
        fun shown() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .singleOrNull { row -> views(row).any { it is TextView && it.text.toString() == name } }
        while (shown() == null && rows.canScrollVertically(1)) rows.scrollBy(0, rows.height)
        var box: CheckBox? = null
        idleMainLooperUntil { box = shown()?.let(::views).orEmpty().filterIsInstance<CheckBox>().firstOrNull { it.isShown }; box != null }
        box!!.performClick()
    }

    /** The wager result sheet's message once the race page shows it. */
    private fun resultMessage(): String = resultSheet().findViewById<TextView>(R.id.tv_message).text.toString()

    /** The wager result sheet's view once the race page shows it. */
    private fun resultSheet(): View {
        var sheet: View? = null
        idleMainLooperUntil {
            sheet = programFragments()
                .flatMap { it.childFragmentManager.fragments }
                .firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("wager_result_dialog") as? WagerResultBottomSheet }
                ?.view?.takeIf { it.findViewById<View>(R.id.tv_message) != null }
            sheet != null
        }
        return sheet!!
    }

    /** Where [view] lies on the screen. */
    private fun bounds(view: View) = IntArray(2).let { view.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun placeBet() {
        val betNow = hasText("BET NOW", substring = true) and isEnabled()
        idleMainLooperUntil { compose.onAllNodes(betNow).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(betNow)[0].performClick()
    }

    @Test
    fun aRunnerPickedOnTheRacePageIsBetAndTheBackendTakesIt() {
        val rows = openProgram(3)
        val before = balance()

        pick(rows, "Juniper Vale")
        // The row's boxes lie in their own column, over none of its texts.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { r -> views(r).any { it is TextView && it.text.toString() == "Juniper Vale" } }
        val boxes = views(row).filterIsInstance<CheckioBoxViewGroup>().single { it.isShown }
        assertTrue(views(row).filter { it is TextView && it !is CheckBox && it.isShown && it.text.isNotEmpty() }.none { Rect.intersects(bounds(it), bounds(boxes)) })
        // The track takes bet shares, and the user (who never turned creating them off) is offered one.
        idleMainLooperUntil { compose.onAllNodes(hasText(context.getString(R.string.bet_slip_create_melvotec), ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
        placeBet()
        assertEquals(context.getString(R.string.wager_success_title), resultMessage())

        val bet = callWhileIdling { user.api.getBetTransactions() }.todaysWagers!!.single()
        assertEquals("2", bet.runnersList)
        assertEquals(before - BigDecimal(bet.totalCost), balance())
    }

    @Test
    fun aBetTheBalanceCannotCoverShowsTheBackendsRefusalAndDebitsNothing() {
        // This user holds $5.00 and bets $10 to win.
        val rows = openProgram(3, "sam", BetTypeSetting("Win", betAmount = BigDecimal("10")))
        val before = balance()

        pick(rows, "Juniper Vale")
        placeBet()
        assertEquals(context.getString(R.string.dialog_error_message_deposit_redirect), resultMessage())
        // The whole sheet shows, its deposit button within the screen.
        val deposit = resultSheet().findViewById<View>(R.id.btn_first)
        assertTrue(deposit.isShown && bounds(deposit).bottom <= deposit.resources.displayMetrics.heightPixels)
        // Its buttons take the red sheet's text colour, as its message does.
        for (id in listOf(R.id.btn_first, R.id.btn_second))
            assertEquals(resultSheet().findViewById<TextView>(R.id.tv_message).currentTextColor, resultSheet().findViewById<TextView>(id).currentTextColor)
        // Its deposit button opens the deposit screen.
        deposit.performClick()
        assertEquals(FundingActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component?.className)

        assertEquals(before, balance())
        assertEquals(true, callWhileIdling { user.api.getBetTransactions() }.todaysWagers.isNullOrEmpty())
    }

    @Test
    fun aFinishedRaceShowsItsResultsWhenResultsIsChosen() {
        openProgram(1)
        // The first page is race 1's; an official race offers Results first in its program views.
        val page = programFragments().single().childFragmentManager.findFragmentByTag("f0")!!.requireView()
        page.findViewById<CdiDropdownView>(R.id.sortDropdown).setSelectedPosition(0)

        idleMainLooperUntil { page.findViewById<View>(R.id.c_footer).isShown }
        // The winner's win payout, from the backend's results.
        compose.onNodeWithText("$7.20").assertExists()
    }

    @Test
    fun theSortDropdownsCaretTakesTheThemesTextColour() {
        openProgram(1)
        val page = programFragments().single().childFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertEquals(Color.BLACK, page.findViewById<ImageView>(R.id.caret_image_view).imageTintList?.defaultColor)
    }

    @Test
    fun theBetTypeTabsShowTheirWholeLabels() {
        openProgram(3)
        // The tabs come with the race's bet types, after the runner rows.
        var labels = emptyList<TextView>()
        idleMainLooperUntil {
            labels = views(compose.activity.window.decorView).filter { it.id == R.id.wagerTypeTabs }.flatMap { views(it) }.filterIsInstance<TextView>()
            labels.isNotEmpty() && labels.all { it.layout != null }
        }
        assertTrue(labels.all { it.layout.lineCount == 1 && it.layout.getEllipsisCount(0) == 0 })
    }

    @Test
    fun theRacePickersMinutesToPostShowWholeInsideTheirBorder() {
        openProgram(3)
        // The picker as the program's header opens it, on the program's track.
        val program = programFragments().single()
        val track = ViewModelProvider(program)[ProgramViewModel::class.java].programState.value.track!!.track
        RacePickerFragment.newInstance(track.brisCode, track.type, track.trackKey).show(program.childFragmentManager, "race_picker_fragment")
        var chips = emptyList<MtpView>()
        idleMainLooperUntil {
            chips = program.childFragmentManager.findFragmentByTag("race_picker_fragment")?.view?.let(::views).orEmpty().filterIsInstance<MtpView>()
            chips.isNotEmpty() && chips.all { it.layout != null && it.text.isNotEmpty() }
        }
        // MtpView strokes its background 3 pixels wide; each text (Closed, 8 MTP, 35 MTP) lies inside that border.
        assertTrue(chips.all { minOf(it.totalPaddingLeft, it.totalPaddingRight, it.totalPaddingTop, it.totalPaddingBottom) >= 3 })
    }

    @Test
    fun picksTurnedOnShowTheRacesExpertPicks() {
        // The day's tracks and picks, as today's races loads them before it opens a program.
        callWhileIdling { appObject<TrackRepository>().loadTracks() }
        openProgram(3)
        // The third race's page (the pager's third), its Picks toggle.
        programFragments().single().childFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<View>(R.id.secondaryButton).performClick()

        idleMainLooperUntil { compose.onAllNodesWithText("MAPLEWOOD DOWNS RACE 3").fetchSemanticsNodes().isNotEmpty() }
        // The expert's picture (its pick has a video) opens the expert's profile sheet.
        compose.onNodeWithContentDescription(context.getString(R.string.profile_pic)).performClick()
        idleMainLooperUntil { compose.onAllNodesWithText("Lou Harlan").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("twenty years", substring = true).assertExists()
    }

    private fun programFragments() = compose.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProgramFragment>()

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
