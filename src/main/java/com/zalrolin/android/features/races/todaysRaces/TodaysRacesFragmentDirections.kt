/*
 * Exposes a single argument-free action from today's races to the app tutorial; the private
 * constructor leaves only the companion factory usable.
 */
package com.zalrolin.android.features.races.todaysRaces

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrolin.android.R

class TodaysRacesFragmentDirections private constructor() {
  companion object {
    fun actionTodaysRacesFragmentToAppTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_todaysRacesFragment_to_appTutorialFragment)
  }
}
