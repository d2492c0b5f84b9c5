/*
 * Hosts race-data fragments in a Hilt test activity against a local backend, with a signed-in
 * user, and checks what they render. Each test adds a fragment to the activity's content view with
 * commitNow, then idles the main looper until the expected text or views appear. The probables
 * test reads the fragment's three RecyclerViews as column headers, row headers and grid. It checks
 * one cell's price and where that cell sits against both headers. The closing rule at order 0
 * keeps the backend up until the activity rule is done.
 */
package com.zalrolin.android.features.races.raceData

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.R
import androidx.core.os.bundleOf
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragment
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragmentArgs
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragment
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragmentArgs
import com.zalrolin.android.features.races.raceData.scratchesAndChanges.ScratchesChangesFragment
import kotlinx.coroutines.flow.first
import testing.appObject
import testing.callWhileIdling
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.idleMainLooperUntil

/**
 * The race's screens the program opens, on the stand-in backend: the details and track stats of Maplewood Downs'
 * third race and its probables, the scratches and changes of its second, the wager-type info sheet.
 */
@RunWith(RobolectricTestRunner::class)
class RaceDetailsFragmentsTest {
    /**
     * Field initializers run at construction, before any rule starts, so the backend, the sign-in
     * and the repository are ready when the activity starts.
     */
    private val backend = StandInBackend()
    private val user = SignedInUser()
    private val tracks = appObject<TrackRepository>()

    init {
        // Runs before the activity rule field below is initialized, since fields and init blocks
        // run in declaration order.
        HiltTestActivity.register()
    }

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()


    @Test
    fun theRacesDetailsAndItsTrackBiasShow() {
        val race = callWhileIdling { tracks.loadTrack("mwd", TrackType.Thoroughbred, null) }!!.races.single { it.raceNumber == 3 }
        // Builds the details argument from the loaded race and the first value of its conditions
        // flow.
        val details = RaceDetails("mwd", race.raceDate, 3, race.description!!, callWhileIdling { tracks.observeRaceConditions(race.raceKey).first() },
            "Maplewood Downs")
        // commitNow attaches the fragment synchronously, so the wait that follows watches a live
        // view.
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RaceDetailsFragment().apply {
            arguments = RaceDetailsFragmentArgs(details).toBundle()
        }).commitNow()
        // The week's and the meet's races counted by the track bias tables.
        idleMainLooperUntil { compose.onAllNodesWithText("212").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(details.details).assertExists()
        compose.onNodeWithText("38").assertExists()
        // The condition index: the average speed figure of the day's official winners (86 and 92).
        compose.onNodeWithText("89").assertExists()
    }

    @Test
    fun theRacesScratchAndTheTrackConditionsShow() {
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ScratchesChangesFragment().apply {
            arguments = bundleOf("trackId" to "mwd", "raceId" to 2, "trackType" to TrackType.Thoroughbred, "trackName" to "Maplewood Downs")
        }).commitNow()
        // Waits for the runner's name to be composed, then checks the rest.
        idleMainLooperUntil { compose.onAllNodesWithText("Brass Tacks").fetchSemanticsNodes().isNotEmpty() }

        // Beside its saddle cloth, the runner's name and the change show.
        compose.onNodeWithText("Brass Tacks").assertIsDisplayed()
        compose.onNodeWithText("SCRATCHED").assertIsDisplayed()
        compose.onNodeWithText("Reason: Scratched").assertExists()
        compose.onNodeWithText("Fast").assertExists()
    }

    @Test
    fun aProbableStandsBesideItsRowsNumberAndUnderItsColumnsNumber() {
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            ProbablesFragment.newInstance(ProbablesFragmentArgs("mwd", 3, TrackType.Thoroughbred))).commitNow()
        // listOne, listTwo and listThree are taken, in that order, as column headers, row headers
        // and grid.
        val (columns, rows, grid) = listOf(R.id.listOne, R.id.listTwo, R.id.listThree).map { compose.activity.findViewById<RecyclerView>(it) }
        idleMainLooperUntil { grid.childCount > 0 && rows.childCount > 0 }
        // Finds the laid-out child whose title reads the number; first throws if that header is
        // not on screen.
        fun header(list: RecyclerView, number: Int) = list.children.first { it.findViewById<TextView>(R.id.title_text).text == "$number" }
        // Returns the view's rectangle in window coordinates, so views in different lists can be
        // compared.
        fun bounds(view: View) = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

        // Runner 3 over runner 2: in row "3", under column "2", the backend's price for the pair.
        val (row, column) = header(rows, 3) to header(columns, 2)
        // The grid is row-major: cell = row position × column count + column position. For
        // example, row position 2 with 8 columns and column position 1 gives cell 17.
        val cell = grid.layoutManager!!.findViewByPosition(rows.getChildAdapterPosition(row) * columns.adapter!!.itemCount + columns.getChildAdapterPosition(column))!!
        // The expected price comes straight from the API: runner 3's combo with runner 2.
        val price = callWhileIdling { appObject<VolleyCdiApi>().getProbables("mwd", TrackType.Thoroughbred, 3, null) }.data
            .Exotics!!.RunList.single { it.ProgramNumber == 3 }.Combos.single { it.With == 2 }.Amount.toBigDecimal()
        // Cents are expected only when the price is at most ten dollars.
        assertEquals(MoneyUtils.formatCurrency(price, showCents = price <= BigDecimal.TEN), cell.findViewById<TextView>(R.id.base_cell).text)
        // The cell's horizontal centre must fall inside the column header, left edge inclusive and
        // right edge exclusive.
        assertTrue(bounds(column).let { it.left <= bounds(cell).centerX() && bounds(cell).centerX() < it.right })
        // Likewise, its vertical centre must fall inside the row header.
        assertTrue(bounds(row).let { it.top <= bounds(cell).centerY() && bounds(cell).centerY() < it.bottom })
    }

    @Test
    fun theWagerInfoSheetShowsTheWagerTypesAndClosesOnItsButton() {
        // Shown under TAG so the test can later check whether it is gone.
        WagerInfoDialogFragment().show(compose.activity.supportFragmentManager, WagerInfoDialogFragment.TAG)
        idleMainLooperUntil { compose.onAllNodesWithText(compose.activity.getString(R.string.textview_wager_type_info_total)).fetchSemanticsNodes().isNotEmpty() }

        // The close button is found by its icon's content description.
        compose.onNodeWithContentDescription(compose.activity.getString(R.string.icon)).performClick()
        // Dismissal takes effect on the main looper, so the test idles until the tag finds
        // nothing.
        idleMainLooperUntil { compose.activity.supportFragmentManager.findFragmentByTag(WagerInfoDialogFragment.TAG) == null }
        assertNull(compose.activity.supportFragmentManager.findFragmentByTag(WagerInfoDialogFragment.TAG))
    }
}
