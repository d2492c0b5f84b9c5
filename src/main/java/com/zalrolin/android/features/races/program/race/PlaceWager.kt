/*
 * Submits a wager and records the outcome in the view model's wager submit state, marking loading
 * as finished on every handled path. Success shows the success sheet. A WagerException sets an
 * error and, for insufficient funds, the amount still missing. The "Wager" trace is stopped
 * however the call ends.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

internal suspend inline fun placeWager(
    wager: Wager,
    model: RaceViewModel,
    locationProvider: LocationProvider
) {
    // The total is computed before submission so it is available for the insufficient-funds
    // shortfall.
    val wagerAmount = wager.calculateTotal()
    val user = model.userRepo.getUserInfo()

    try {
        // The nested try lets the outer finally stop the trace after success, after a handled
        // WagerException, and when any other exception propagates unhandled.
        try {
            model.eventManager.incrementMetric("Wager", "API Calls", 1)
            model.wagerRepo.submitWager(user?.wagerGeoCheck, user?.state, locationProvider)
            model.eventManager.putTraceAttribute("Wager", "Result", "Success")

            model._wagerSubmitState.value = model._wagerSubmitState.value.copy(
                loading = false,
                showWagerSuccessSheet = true,
                error = null,
                fundsNeeded = null
            )
        } catch (wagerException: WagerException) {
            if (wagerException.errorType == WagerErrors.INSUFFICIENT_FUNDS) {
                // Work out how much is missing from the current balance
                model.eventManager.incrementMetric("Wager", "API Calls", 1)
                // A null balance counts as zero, so the full wager total becomes the funds needed.
                val balance = model.fundingRepo.fetchAccountBalance()
                    ?: MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO)
                // For example, a total of 10.00 against a balance of 4.00 gives 6.00 needed.
                wagerException.fundsNeeded = wagerAmount.subtract(balance)
            }

            // For an unauthorized network cause the error is set to null, so no wager error is
            // shown, while fundsNeeded is still passed through.
            val unauthorized = (wagerException.cause as? CdiNetworkException)?.isUnauthorized ?: false
            model.eventManager.logException(wagerException)

            model._wagerSubmitState.value = model._wagerSubmitState.value.copy(
                loading = false,
                showWagerSuccessSheet = false,
                error = if (unauthorized) null else wagerException.errorType,
                fundsNeeded = wagerException.fundsNeeded
            )
        }
    } finally {
        model.eventManager.stopTrace("Wager")
    }
}
