/*
 * Submits the bet share through the wager repository and turns the outcome into ViewModel state.
 * Success sets the success state and the share id; a failure shows the error sheet or the SSN
 * form.
 */
package com.zalrolin.android.ui.melvotec

import app.analytics.AnalyticsEvent
import app.analytics.logError
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.LocationProvider
import java.util.UUID

suspend fun MelvoTecCreationViewModel.onMelvoTecSubmit(
    totalShares: Int?,
    reservedShares: Int?,
    userInfo: UserInfo?,
    locationProvider: LocationProvider,
) {
    try {
        // Null counts become a WagerException, caught below, so they take the error path.
        if (totalShares == null || reservedShares == null) {
            throw WagerException(
                null,
                WagerErrors.GENERIC_ERROR,
                message = "Missing required params for API call!"
            )
        }

        val beginDaySessionId = wagerRepository.submitWager(
            wagerGeoCheck = userInfo?.wagerGeoCheck,
            stateCode = userInfo?.state,
            locationProvider = locationProvider,
            totalShares = totalShares,
            reservedShares = reservedShares
        )

        updateButtonState(isLoading = false)
        updateSuccessState(isVisible = true, subTitle = LocalizedString(R.string.bet_many_times, emptyArray()))
        // The returned id string is parsed as a UUID, which the caller's success step reads.
        updateUiState(melvoTecId = UUID.fromString(beginDaySessionId!!))
        eventManager.logEvent(AnalyticsEvent.MelvotecSuccess())
    } catch (e: WagerException) {
        eventManager.logError(e)

        updateButtonState(isLoading = false)

        // Unauthorized network failures are not shown as an error
        if ((e.cause as? CdiNetworkException)?.isUnauthorized != true) {
            showError(e.errorType)
        }
    }
}
