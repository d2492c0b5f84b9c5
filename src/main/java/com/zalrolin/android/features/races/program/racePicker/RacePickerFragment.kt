/*
 * Shows one track's races as a pickable list with a title, close button and favorite toggle,
 * configured by the arguments newInstance sets. onCreateView finds the views and wires the clicks,
 * and onActivityCreated, which runs after it, builds the adapter and observes the view model's
 * track, race conditions and favorite state. Tapping a race reports its number to the listener and
 * dismisses the picker, and a null track also dismisses it.
 */
package com.zalrolin.android.features.races.program.racePicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RacePickerFragment: Hilt_RacePickerFragment() {

    private val racePickerViewModel: RacePickerViewModel by viewModels()
    /**
     * Set through setEventListener; while it is null, tapping a race only dismisses the picker.
     */
    private var listener: RacePickerEventListener? = null

    private lateinit var racesList: RecyclerView
    private lateinit var favoriteIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var listAdapter: RacePickerListAdapter

    companion object {
        private const val ARG_TRACK = "track"
        private const val ARG_TRACK_TYPE = "trackType"
        private const val ARG_TRACK_KEY = "trackKey"

        /**
         * The track type is stored as its string form and read back with TrackType.fromString, so
         * the two must round-trip.
         */
        fun newInstance(track: String, trackType: TrackType, trackKey: String): RacePickerFragment {
            val bundle = Bundle()
            bundle.putString(ARG_TRACK, track)
            bundle.putString(ARG_TRACK_TYPE, trackType.toString())
            bundle.putString(ARG_TRACK_KEY, trackKey)

            return RacePickerFragment().apply {
                arguments = bundle
            }
        }
    }

    interface RacePickerEventListener {
        fun onRaceSelected(raceNumber: Int)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments fall back to empty strings instead of throwing.
        val track = arguments?.getString(ARG_TRACK).orEmpty()
        val trackType = TrackType.fromString(arguments?.getString(ARG_TRACK_TYPE))
        val trackKey = arguments?.getString(ARG_TRACK_KEY).orEmpty()

        listAdapter = RacePickerListAdapter { raceNumber ->
            listener?.onRaceSelected(raceNumber)
            // The listener is called first, so it gets the race number before the picker closes.
            dismiss()
        }

        racesList.layoutManager = LinearLayoutManager(racesList.context, RecyclerView.VERTICAL, false)
        racesList.adapter = listAdapter

        racePickerViewModel.getTrack(trackKey).observe(viewLifecycleOwner) { basicTrack ->
            if(basicTrack != null) {
                // The favorite icon appears only for logged-in users, checked each time the track
                // emits.
                favoriteIcon.isVisible = racePickerViewModel.isUserLoggedIn()
                toolbarTitle.text = basicTrack.name
            } else {
                dismiss()
            }
        }

        // ListAdapter diffs each new list against the last one, so live MTP changes rebind only
        // the rows that differ.
        racePickerViewModel.getRaceConditions(trackKey).observe(viewLifecycleOwner) { conditions ->
            listAdapter.submitList(conditions)
        }

        racePickerViewModel.favoriteObservable(track, trackType).observe(viewLifecycleOwner) {
            // The icon state comes from the view model's flag, not from the emitted value.
            favoriteIcon.isActivated = racePickerViewModel.isFavoriteTrack
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_race_picker, container, false)

        racesList = view.findViewById(R.id.race_picker_list)
        toolbarTitle = view.findViewById(R.id.race_picker_title)
        favoriteIcon = view.findViewById(R.id.race_picker_favorite)
        val close = view.findViewById<ImageView>(R.id.race_picker_close)
        close.setOnClickListener { dismiss() }

        // Read again here because onActivityCreated has not run yet when this click listener is
        // set.
        val track = arguments?.getString(ARG_TRACK).orEmpty()
        val trackType = TrackType.fromString(arguments?.getString(ARG_TRACK_TYPE))
        // Each click starts a new observation of the toggle result, tied to the view lifecycle.
        favoriteIcon.setOnClickListener { icon ->
            racePickerViewModel.toggleFavorite(track, trackType).observe(viewLifecycleOwner) { isSuccess ->
                if(!isSuccess){
                    Snackbar.make(icon, R.string.error_track_favorite, Snackbar.LENGTH_SHORT).show()
                }
                // The icon is refreshed from the view model whether the toggle succeeded or
                // failed.
                favoriteIcon.isActivated = racePickerViewModel.isFavoriteTrack
            }
        }

        return view
    }

    fun setEventListener(eventListener: RacePickerEventListener?) {
        this.listener = eventListener
    }
}
