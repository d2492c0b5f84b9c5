/*
 * Backs a race picker screen by exposing track data, race conditions, login status and a favorite
 * flag as LiveData. The favorite flag lives in isFavoriteTrack and is shared by two methods.
 * favoriteObservable syncs it from the repository stream, while toggleFavorite flips it before the
 * repository call and restores it on a network failure.
 */
package com.zalrolin.android.features.races.program.racePicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.torrolia.BasicTrack
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RacePickerViewModel(private val trackRepo: TrackRepository,
                          private val userRepo: UserRepository) : ViewModel() {

    var isFavoriteTrack = false

    /**
     * The favorite flag is true when the repository emits a non-null record. It is forwarded only
     * when it differs from isFavoriteTrack, so a change already applied by toggleFavorite is not
     * emitted again.
     */
    fun favoriteObservable(brisCode: String,
                           trackType: TrackType): LiveData<Boolean> {
        // Only forward favorite changes that differ from the locally known state
        val flow = trackRepo.observeFavoriteTrack(brisCode, trackType)
                .map { it != null }
                .filter { it != isFavoriteTrack }.onEach { isFavoriteTrack = it }
        return flow.asLiveData()
    }

    fun getRaceConditions(trackKey: String): LiveData<List<RaceConditions>> {
        return trackRepo.observeRaceConditionsByTrack(trackKey)
    }

    fun getTrack(trackKey: String): LiveData<BasicTrack> {
        // If the repository returns null, nothing is emitted and observers never get a value.
        return liveData { trackRepo.getBasicTrack(trackKey)?.let { emit(it) } }
    }

    fun isUserLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }

    fun toggleFavorite(brisCode: String, trackType: TrackType): LiveData<Boolean> {
        val previousState = isFavoriteTrack
        isFavoriteTrack = !previousState
        return liveData {
            try {
                // Passes the state from before the local flip, not the new one.
                trackRepo.toggleFavorite(brisCode, trackType, previousState)
                emit(true)
            } catch (exc: CdiNetworkException) {
                // Roll back the optimistic toggle
                isFavoriteTrack = previousState
                // The emitted value reports whether the toggle succeeded, not the resulting
                // favorite state.
                emit(false)
            }
        }
    }
}
