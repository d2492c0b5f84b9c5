/*
 * Hosts the race results Compose screen and turns the view model's state flows into Android side
 * effects: the date picker, the video dialog, login activity launches, back navigation, product
 * intents, and navigation to race details or add-to-stable. onViewCreated observes each flow as
 * LiveData tied to the view lifecycle and then calls onViewInitialized. Two result launchers, set
 * up as properties, report login closure back to the view model. One of them also picks the next
 * destination from the result code. onStart clears the login prompt state every time the fragment
 * starts.
 */
package com.zalrolin.android.features.raceresults

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.DatePickerFragment
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragmentArgs
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel
import com.zalrolin.android.ui.races.raceresults.ResultsScreen
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.putProductExtras
import dagger.hilt.android.AndroidEntryPoint
import ecomm.EcommProductState
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class RaceResultsFragment : Hilt_RaceResultsFragment() {
    /**
     * Scoped to this fragment through viewModels(), so it survives view recreation but not removal
     * of the fragment.
     */
    private val viewModel: RaceResultsViewModel by viewModels()
    override val screenName: String = "Results"

    /**
     * Shared by product intents and the video login; whatever the result, it only tells the view
     * model the activity closed. Registering in a property initializer happens before the fragment
     * is created, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.onLoginActivityClosed()
    }

    /**
     * The productLink pair supplies the two values passed to putProductExtras, always with
     * isLoggedIn true. If no activity can handle the intent, a snackbar message is shown instead
     * of launching.
     */
    private fun handleProductState(productState: EcommProductState) {
        val intent = Intent()
        intent.putProductExtras(
                productState.productLink.first,
                productState.productLink.second,
                isLoggedIn = true
        )
        try {
            activityResultLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            viewModel.showSnackbarMessage(R.string.message_error_product_view)
        }
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            // The screen's callbacks map to the drawer toggle, race details navigation and
            // add-to-stable navigation defined below.
            ResultsScreen(
                    viewModel,
                    retry = ::toggleDrawerMenu,
                    backFromRaceDetails = ::onRaceConditionsClick,
                    onFavoriteClick = ::onAddToStableClicked,
            )
        }
    }

    /**
     * Runs again on every return to the fragment, including after a login activity finishes, so
     * both login flags are reset each time.
     */
    override fun onStart() {
        super.onStart()
        viewModel.dismissLoginPrompt()
        viewModel.onRaceResultsLoginClosed()
    }

    /**
     * Used only for launchLoginState. RESULT_OK navigates to the results destination again, while
     * any other code, including a cancelled login, goes to the races screen.
     */
    private val resultsChartsActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onRaceResultsLoginClosed()
        if (result.resultCode == Activity.RESULT_OK) {
            findNavController().navigate(R.id.raceResultsFragment)
        } else {
            findNavController().navigateToRaces()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Afterwards any date picker left in the child fragment manager from an earlier view is
        // dismissed, so only one opened from the current state remains.
        super.onViewCreated(view, savedInstanceState)

        (childFragmentManager.findFragmentByTag(DatePickerFragment.tagName) as? DatePickerFragment)?.dismiss()

        // Every emission with shouldShow opens a new picker; the picker's dismiss listener hides
        // that state again.
        viewModel.datePickerState.asLiveData().observe(viewLifecycleOwner) {
            if (it.shouldShow) openDatePicker()
        }

        viewModel.watchVideoState.asLiveData().observe(viewLifecycleOwner) { videoState ->
            // Updates video show state and data
            if (videoState.showVideo.consume() == true) {
                // The dialog appears only when the one-shot event yields true and data is present;
                // closing it is reported back to the view model.
                videoState.data?.let { data ->
                    val videoFragment = VideoDialogFragment.newInstance(data)
                    videoFragment.setOnCloseListener { viewModel.onVideoClose() }
                    videoFragment.show(childFragmentManager, VideoDialogFragment.TAG)
                }
            }

            // showLogin is a plain flag, not consumed, so each emission while it is true launches
            // the login activity.
            if (videoState.showLogin) {
                val intent = LoginActivity.newIntent(requireContext())
                activityResultLauncher.launch(intent)
            }
        }

        // Only true pops the back stack; false emissions are ignored.
        viewModel.onBackAction.asLiveData().observe(viewLifecycleOwner) {
            if (it) findNavController().popBackStack()
        }

        // Called once the observers above are attached to the view lifecycle.
        viewModel.onViewInitialized(viewLifecycleOwner)

        viewModel.ecommProductState.asLiveData().observe(viewLifecycleOwner) { productState ->
            // first check to make sure this state is "ready"
            if (productState.loading) {
                // Product launch happens only for states whose loading flag is true.
                handleProductState(productState)
            }
        }
        // consume() makes each login request launch at most once, with its result handled by
        // resultsChartsActivityResultLauncher.
        viewModel.launchLoginState.asLiveData().observe(viewLifecycleOwner) { value ->
            if (value.consume() == true) {
                val intent = LoginActivity.newIntent(requireContext())
                resultsChartsActivityResultLauncher.launch(intent)
            }
        }
    }

    private fun openDatePicker() {
        // The picker opens on the currently selected date and is bounded below by minDate.
        val dpf = DatePickerFragment.newInstance(viewModel.raceDateState.selectedDate, viewModel.minDate)
        dpf.setOnDateSelectedListener { date -> viewModel.onDateSelected(date) }
        // Any dismissal, with or without a selected date, clears the date picker state that opened the
        // picker.
        dpf.setOnDismissListener { viewModel.hideDatePicker() }
        dpf.show(childFragmentManager, DatePickerFragment.tagName)
    }

    private fun toggleDrawerMenu() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }
    private fun onRaceConditionsClick() {
        // A missing raceDetails text becomes an empty string, while raceConditions may stay null.
        val details =
                RaceDetails(
                        viewModel.resultsState.brisCode,
                        formatIsoDate(viewModel.raceDateState.selectedDate),
                        viewModel.resultsState.raceNumber,
                        viewModel.resultsState.raceResults?.raceDetails ?: String.empty(),
                        viewModel.resultsState.raceConditionsState?.raceConditions,
                        viewModel.resultsState.trackName)

        // showStats = false is passed for the details opened from results.
        val bundle = RaceDetailsFragmentArgs(details, showStats = false).toBundle()
        findNavController().navigate(
                R.id.action_raceResultsFragment_to_raceDetailsFragment,
                bundle)
    }

    private fun onAddToStableClicked(stableItem: IFavoriteItem) {
        // The analytics event carries the item's type and the add-result label, and is logged
        // before navigating with the item as the argument.
        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(stableItem.type, getString(R.string.stable_alerts_add_result)))
        findNavController().navigate(RaceResultsFragmentDirections.actionRaceResultsFragmentToAddToStableFragment(stableItem))
    }
}
