/*
 * Supplies one child fragment for each PPWTabs entry to a ViewPager2, chosen by the tab's position
 * and given the race identifiers that screen needs. Fragments belong to the host's child fragment
 * manager and follow the host's view lifecycle, so the host must already have a view when the
 * adapter is built.
 */
package com.zalrolin.android.features.races.raceData

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.races.raceData.pools.PoolsFragment
import com.zalrolin.android.features.races.raceData.pools.PoolsFragmentArgs
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragment
import com.zalrolin.android.features.races.raceData.probables.ProbablesFragmentArgs
import com.zalrolin.android.features.races.raceData.calmedor.CalmeDorFragment
import com.zalrolin.android.features.races.raceData.calmedor.CalmeDorFragmentArgs

/**
 * Adapter used to serve data for the Pools, Probables, Will Pays container fragment
 */
class RaceDataFragmentAdapter(
    private val brisCode: String,
    private val trackType: TrackType,
    private val raceNumber: Int,
    private val raceKey: String,
    private val trackName: String,
    host: Fragment
) : FragmentStateAdapter(host.childFragmentManager, host.viewLifecycleOwner.lifecycle) {

    /**
     * Positions 0, 1 and 2 map to Pools, Probables and Will Pays; any other position throws, which
     * cannot happen while getItemCount equals the number of entries.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            PPWTabs.POOLS.position -> {
                PoolsFragment.newInstance(PoolsFragmentArgs(brisCode, raceNumber, trackName, raceKey, trackType))
            }
            PPWTabs.PROBABLES.position -> {
                ProbablesFragment.newInstance(ProbablesFragmentArgs(brisCode, raceNumber, trackType ))
            }
            PPWTabs.WILL_PAYS.position -> {
                CalmeDorFragment.newInstance(CalmeDorFragmentArgs(brisCode, raceNumber, trackName, raceKey, trackType))
            }
            else -> {
                throw IllegalStateException("NO Fragment exists for PPW Tab with position: $position")
            }
        }
    }

    override fun getItemCount(): Int {
        return PPWTabs.entries.size
    }

    /**
     * Unlike createFragment, this returns POOLS for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): PPWTabs {
        return PPWTabs.fromOrder(position)
    }
}
