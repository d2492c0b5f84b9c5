/*
 * Defines the navigation actions leaving the home screen: three carry no arguments, and one, to
 * the races graph, passes track and race details as a Bundle. Callers obtain each as NavDirections
 * from the companion factories, and the private constructor keeps the holder class itself from
 * being created.
 */
package com.zalrolin.android.features.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

class HomeScreenFragmentDirections private constructor() {
    private data class ActionHomeScreenFragmentToRacesGraph(
        val trackId: String,
        val trackType: TrackType,
        val raceId: Int,
        val trackName: String,
        val quickbetdata: String?,
        val navigateToSection: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_home_screen_fragment_to_races_graph

        /**
         * Builds a new Bundle on every read, keyed by each argument's name.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("trackId", this.trackId)
                // The type test runs each time arguments is read: Parcelable is preferred and
                // Serializable is second. A type implementing neither throws here rather than at
                // construction. An enum class implements Serializable, so it takes the second
                // branch.
                if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
                    result.putParcelable("trackType", this.trackType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
                    result.putSerializable("trackType", this.trackType as Serializable)
                } else {
                    throw UnsupportedOperationException("${TrackType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("raceId", this.raceId)
                result.putString("trackName", this.trackName)
                // Both optional values are stored even when null, so their keys are always present
                // in the Bundle.
                result.putString("quickbetdata", quickbetdata)
                result.putString("navigateToSection", navigateToSection)
                return result
            }
    }

    companion object {
        /**
         * Action-only directions carry just the action id and an empty argument set.
         */
        fun actionHomeScreenFragmentToAppTutorialFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_home_screen_fragment_to_app_tutorial_fragment)

        fun actionHomeScreenFragmentToCarryoversFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_home_screen_fragment_to_carryovers_fragment)

        fun actionHomeScreenFragmentToPicksHubFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_home_screen_fragment_to_picks_hub_fragment)

        /**
         * Returns the private data class as NavDirections, so callers see only actionId and
         * arguments; equality compares all six values.
         */
        fun actionHomeScreenFragmentToRacesGraph(
            trackId: String,
            trackType: TrackType,
            raceId: Int,
            trackName: String,
            quickbetdata:String?,
            navigateToSection: String?
        ): NavDirections = ActionHomeScreenFragmentToRacesGraph(
                trackId = trackId,
                trackType = trackType,
                raceId = raceId,
                trackName = trackName,
                quickbetdata = quickbetdata,
                navigateToSection = navigateToSection
        )
    }
}
