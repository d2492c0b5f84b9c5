/*
 * Supplies a ViewPager2 with one RaceFragment page per race, building each page's navigation args
 * from the Race at that position and passing the video callback through to every page. Pages live
 * in the host's child fragment manager and are tied to the host's view lifecycle, so the adapter
 * can only be constructed once the host's view exists. The selected program section goes only to
 * the first page this adapter creates.
 */
package com.zalrolin.android.features.races.program

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.features.races.program.race.RaceFragment
import com.zalrolin.android.features.races.program.race.RaceFragmentArgs
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.utilities.empty

class RacesFragmentAdapter(
    private var races: List<Race>,
    host: Fragment,
    private val programSection: ProgramSection,
    private val onToggleExpertPicksVideo: (VideoDialogData, onDismiss: () -> Unit) -> Unit
) : FragmentStateAdapter(host.childFragmentManager, host.viewLifecycleOwner.lifecycle) {

    /**
     * Set to false once per adapter instance. The first page is whichever position ViewPager2
     * requests first, which need not be position 0, and a new adapter starts as true again.
     */
    private var isFirstFragmentCreation = true

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions below getItemCount, which is races.size, so this
        // index stays in range.
        val race = races[position]
        val args = RaceFragmentArgs(
            trackId = race.track,
            trackKey = race.trackKey,
            raceKey = race.raceKey,
            raceDate = race.raceDate,
            trackType = race.trackType,
            raceNumber = race.raceNumber,
            raceStatus = race.raceStatus,
            isNorthAmericanThoroughbred = race.isNorthAmericanThoroughbred,
            country = race.country ?: String.empty()
        ).run {
            // Only the first fragment created gets the selected program section
            if (isFirstFragmentCreation) {
                isFirstFragmentCreation = false
                // The copy writes the same track and race values again; only programSection
                // differs from the default args.
                copy(
                    trackId = race.track,
                    trackKey = race.trackKey,
                    raceKey = race.raceKey,
                    raceDate = race.raceDate,
                    programSection = programSection
                )
            } else {
                this
            }
        }

        return RaceFragment.createInstance(args, onToggleExpertPicksVideo)
    }

    override fun getItemCount(): Int = races.size
}
