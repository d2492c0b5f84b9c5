/*
 * Shows today's races in a Compose screen and turns the screen's callbacks into navigation.
 * ScreenContent wraps TodaysRacesScreen in AffiliateTheme and passes it the fragment's view model,
 * the nav controller and three handlers. Back toggles the host activity's drawer, login starts
 * LoginActivity, and clicking a race opens the program screen for that race.
 */
package com.zalrolin.android.features.races.todaysRaces

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class TodaysRacesFragment : Hilt_TodaysRacesFragment() {

  /**
   * viewModels() scopes the view model to this fragment, so it is created on first access and kept
   * across configuration changes.
   */
  private val viewModel: TodaysRacesViewModel by viewModels()

  @Composable
  override fun ScreenContent() {
    AffiliateTheme {
      TodaysRacesScreen(
        viewModel = viewModel,
        navController = findNavController(),
        onBackPressed = ::onNavDrawerIconClick,
        onLoginPressed = ::launchLoginActivity,
        onRaceClicked = ::onRaceClicked
      )
    }
  }

  private fun launchLoginActivity() {
    startActivity(LoginActivity.newIntent(requireContext()))
  }

  private fun onNavDrawerIconClick() {
    // Outside a ZalrolinDrawerActivity, or when detached, the cast gives null and the click does
    // nothing.
    val activity = activity as? ZalrolinDrawerActivity
    activity?.toggleDrawerMenu()
  }

  /**
   * trackId comes from race.track and raceId from race.raceNumber. trackName is taken from the
   * caller, not the race. The arguments are bundled and sent with the action id.
   */
  private fun onRaceClicked(race: Race, trackName: String) {
    findNavController().navigate(
      R.id.action_todaysRaces_to_program,
      ProgramFragmentArgs(
        trackId = race.track,
        trackType = race.trackType,
        raceId = race.raceNumber,
        trackName = trackName,
        trackKey = race.trackKey
      ).toBundle()
    )
  }
}
