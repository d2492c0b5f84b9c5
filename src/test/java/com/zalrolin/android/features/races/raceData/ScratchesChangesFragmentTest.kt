package com.zalrolin.android.features.races.raceData

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.R
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.features.races.raceData.scratchesAndChanges.ScratchesChangesFragment
import com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel
import com.zalrolin.android.utilities.AppExecutors
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.idleMainLooperUntil

/**
 * The scratches and changes of Maplewood Downs' second race, as the program opens them, on the stand-in backend;
 * the wager-type info sheet the program opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class ScratchesChangesFragmentTest {
    private val backend = StandInBackend()
    private val user = SignedInUser(ApplicationProvider.getApplicationContext<Context>())

    init {
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(ScratchesChangesFragment::class.java, WagerInfoDialogFragment::class.java),
            mapOf(ScratchesAndChangesViewModel::class.java to { handle ->
                ScratchesAndChangesViewModel(TrackRepository(user.api, user.db, user.users, AppExecutors.lazyInstance, user.eventManager),
                    user.eventManager, handle)
            }),
            inject = { (it as? ComposeFragment)?.eventManager = user.eventManager })
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        user.close()
        backend.close()
    }

    @Test
    fun theRacesScratchAndTheTrackConditionsShow() {
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ScratchesChangesFragment().apply {
            arguments = bundleOf("trackId" to "mwd", "raceId" to 2, "trackType" to TrackType.Thoroughbred, "trackName" to "Maplewood Downs")
        }).commitNow()
        idleMainLooperUntil { compose.onAllNodesWithText("Brass Tacks").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("SCRATCHED").assertExists()
        compose.onNodeWithText("Reason: Scratched").assertExists()
        compose.onNodeWithText("Fast").assertExists()
    }

    @Test
    fun theWagerInfoSheetShowsTheWagerTypesAndClosesOnItsButton() {
        WagerInfoDialogFragment().show(compose.activity.supportFragmentManager, WagerInfoDialogFragment.TAG)
        idleMainLooperUntil { compose.onAllNodesWithText(compose.activity.getString(R.string.textview_wager_type_info_total)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription(compose.activity.getString(R.string.icon)).performClick()
        idleMainLooperUntil { compose.activity.supportFragmentManager.findFragmentByTag(WagerInfoDialogFragment.TAG) == null }
        assertNull(compose.activity.supportFragmentManager.findFragmentByTag(WagerInfoDialogFragment.TAG))
    }
}
