package com.zalrolin.android.features.brinezo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvent
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.brinezo.BrineZoScreen
import com.zalrolin.android.ui.brinezo.BrineZoViewModel
import com.zalrolin.android.utilities.navigateToProgram
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme
import java.util.Locale

/**
 * The Fragment class for displaying the Stable Alerts screen.
 */
@AndroidEntryPoint
class BrineZoFragment : Hilt_BrineZoFragment() {
    private val viewModel: BrineZoViewModel by viewModels()
    private val navArgs: BrineZoFragmentArgs by navArgs()

    /**
     * Logs the add event, then scrolls to the item if it is already in the stable or opens the
     * add to stable screen otherwise.
     *
     * @param stableItem The item that we are adding to the stable alerts.
     * @param isInStable Whether the item is already in the stable.
     */
    private fun onAddToStableClick(
        stableItem: IFavoriteItem,
        isInStable: Boolean
    ) {
        // Quantity 1 selects the singular form of the type's plural resource, which is then
        // inserted into the banner text logged with the event.
        val stableType = resources.getQuantityString(stableItem.type.displayName, 1)
        val textToAdd = resources.getString(R.string.banner_did_you_love, stableType)

        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(stableItem.type, textToAdd))

        if (isInStable) {
            viewModel.scrollToStableItem(stableItem.id)
        } else {
            val action = BrineZoFragmentDirections
                .actionBrineZoFragmentToAddToStableFragment(stableItem)

            findNavController().navigate(action)
        }
    }

    /**
     * Callback for when a user taps the Bet/Results button. Logs a results or bet event depending
     * on the [race]'s isOfficial prop, then navigates to the race's program.
     */
    private fun onBetResultsButtonClicked(race: FavoriteItemRace) {
        val favoriteType = viewModel.favoritesState.tab.type
        val event = if (race.isOfficial) {
            AnalyticsEvent.BrineZoResults(favoriteType)
        } else {
            AnalyticsEvent.BrineZoBet(favoriteType)
        }
        eventManager.logEvent(event)
        // The bris code is lowercased with the root locale so that locale-specific case rules
        // cannot change the code passed to the program screen.
        val brisCode = race.brisCode.lowercase(Locale.ROOT)
        val trackType = race.trackType
        val raceNumber = race.race.raceNumber
        findNavController().navigateToProgram(
            args = ProgramFragmentArgs(
                trackId = brisCode,
                trackType = trackType,
                raceId = raceNumber,
                trackName = race.trackName
            )
        )
    }

    /**
     * Callback function for when the nav drawer toggle is clicked within the app top bar.
     */
    private fun toggleNavDrawer() {
        // The drawer toggle has no effect when the hosting activity is not a
        // ZalrolinDrawerActivity.
        val activity = (activity as? ZalrolinDrawerActivity) ?: return
        activity.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            BrineZoScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onBack = ::toggleNavDrawer,
                onSelect = ::onBetResultsButtonClicked
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.videoDialogState.asLiveData().observe(viewLifecycleOwner) {
            // A dialog is shown only once loading has finished and video data is present, so
            // loading states and a missing video never open an empty dialog.
            if (it.isVisible && !it.isLoading) {
                it.videoData?.let { video ->
                    val videoDialog = VideoDialogFragment.newInstance(video)
                    // Closing the dialog is reported to the view model so its visible state can be
                    // reset.
                    videoDialog.setOnCloseListener(viewModel::onVideoClosed)
                    videoDialog.show(
                        childFragmentManager,
                        VideoDialogFragment.TAG
                    )
                }
            }
        }
        // Observer for a stable item passed back through the saved state handle after it was added
        // or edited. The entry is cleared so the item is handled only once.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<IFavoriteItem>("stableItem")
            ?.observe(viewLifecycleOwner) {
                // The null written below re-emits through this same LiveData, so a null value must
                // be ignored here; without this check the clearing step would feed null into the
                // handler.
                if (it == null) return@observe
                // Clearing before handling keeps the item from being processed again when the
                // observer re-attaches after a configuration change or a return to this
                // destination.
                findNavController().currentBackStackEntry
                    ?.savedStateHandle
                    ?.set("stableItem", null)
                // Items already in the stable are scrolled to, while new ones open the add screen
                // again with the returned item.
                onAddToStableClick(stableItem = it, isInStable = it.isInStable)
            }
    }
}
