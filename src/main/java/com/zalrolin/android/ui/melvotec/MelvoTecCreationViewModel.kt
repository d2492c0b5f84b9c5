package com.zalrolin.android.ui.melvotec

import androidx.lifecycle.SavedStateHandle
import app.melvotec.MelvoTecCreationData
import com.zalrolin.android.data.enums.getFormattedBetType
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.races.wagering.ExoticWager
import com.zalrolin.android.utilities.empty

/**
 * Reads nav arguments and the current wager. With no wager it clears the creation data and returns
 * without loading or refreshing.
 */
suspend fun MelvoTecCreationViewModel.loadMelvoTecCreationData(savedStateHandle: SavedStateHandle) {
    val melvoTecCreationData: MelvoTecCreationNavData? = savedStateHandle.get("melvoTecCreationData")
    val currentWager = wagerRepository.wagerFlow.value ?: run {
        updateUiState(melvoTecCreationData = null)
        return
    }
    // Loading stays true while the max shares fetch suspends. If it throws, loading is never reset
    // here.
    updateUiState(loading = true)
    val maxShares = melvoTecRepository.fetchMaxBetShares()
    // Missing nav data falls back to an empty track name, post time 0 and an MTP timeout of 5.
    updateUiState(loading = false, melvoTecCreationData = MelvoTecCreationData(
        trackName = melvoTecCreationData?.trackName ?: String.empty(),
        postTime = melvoTecCreationData?.postTime ?: 0,
        mtpTimeout = melvoTecCreationData?.mtpTimeout ?: 5,
        betAmount = currentWager.amount,
        runnerList = currentWager.selection,
        betType = getFormattedBetType(currentWager.betInfo.betType, (currentWager as? ExoticWager)?.modifier),
        raceNumber = currentWager.raceNumber,
        maxShares = maxShares
    ))
    refreshMelvoTecData()
}
