/*
 * Holds the rewards screen state in one StateFlow and updates it from repository calls and UI
 * events. onViewInitialized resets to a loading state and starts a fetch. The result fills in
 * point amounts and redemption options, marks the user ineligible when the PIN is invalid, or
 * shows a no-promotions message when nothing is returned. Redemption sends the selected amount,
 * then subtracts it from the local total and shows a timed success state, or sets a warning when
 * the network call fails. The other methods change single flags through copy, so the rest of the
 * state is kept.
 */
package com.zalrolin.android.ui.rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.RewardsRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RewardsViewModel(
    private val userRepo: UserRepository,
    private val rewardsRepository: RewardsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(RewardsUIState())
    val uiState = _uiState.asStateFlow()

    val userState = userRepo.loginState

    private fun collectRewards() {
        viewModelScope.launch {
            // A null result skips the let block and falls through to the run branch, which
            // replaces the state with only the no-promotions message.
            rewardsRepository.fetchRewards()?.let { rewardsResult ->
                if (rewardsResult.hasInvalidPin) {
                    // Builds a fresh state rather than a copy, so loading and any earlier amounts
                    // are dropped; the message embeds the default contact method's string.
                    _uiState.value = RewardsUIState(isIneligible = true, errorMessage = LocalizedString(R.string.text_error_default, arrayOf(LocalizedString(ContactMethod.getDefault().contactResID))))
                } else {
                    //on success of rewardsResult
                    _uiState.value = _uiState.value.copy(
                        loading = false,
                        maxAmount = rewardsResult.redeemablePoints,
                        minAmount = rewardsResult.minRedeemable,
                        totalPoints = rewardsResult.totalPointsAvailable,
                        cashValue = rewardsResult.totalCashValue,
                        selectedAmount = rewardsResult.redeemablePoints,
                        redemptionOptions = rewardsResult.redeemOptions
                    )
                }
            } ?: run {
                //on failure of rewardsResult
                _uiState.value = RewardsUIState(errorMessage = LocalizedString(R.string.text_message_no_promotions))
            }
        }
    }

    private fun showError(){
        _uiState.value = _uiState.value.copy(
            hasError = true
        )
    }

    fun showRedeemConfirmation() {
        _uiState.value = _uiState.value.copy(showBottomSheet = true)
    }
    /**
     * Resets to a default state with no message, discarding amounts and flags.
     */
    fun showEmptyState() {
        _uiState.value = RewardsUIState(
            errorMessage = null
        )
    }

    /**
     * Also clears the hasError flag that showError sets, so choosing a new amount removes the
     * error.
     */
    fun selectAmount(selectedAmount: Int) {
        _uiState.value = _uiState.value.copy(
            hasError = false,
            selectedAmount = selectedAmount
        )
    }

    fun redeemRewardsPoints(){
        viewModelScope.launch {
            try {
                val remainingPoints = rewardsRepository.claimRewards(
                    pointsToRedeem = _uiState.value.selectedAmount
                )
                // The new total is computed locally, while the repository's return value goes into
                // amountRedeemed. For example, total 500 and selected 400 give pointsLeft 100, so
                // selectedAmount is clamped to 100; with selected 200, pointsLeft is 300 and 200
                // stays.
                val pointsLeft = _uiState.value.totalPoints - _uiState.value.selectedAmount
                _uiState.value = _uiState.value.copy(
                    maxAmount = pointsLeft,
                    totalPoints = pointsLeft,
                    selectedAmount = if (_uiState.value.selectedAmount > pointsLeft) pointsLeft else _uiState.value.selectedAmount,
                    amountRedeemed = remainingPoints,
                    showSuccess = true,
                    autoDismissTime = 3000L,
                    warningMessage = null
                )
            }
            catch(e: CdiNetworkException){
                _uiState.value = _uiState.value.copy(
                    warningMessage = LocalizedString(R.string.text_error_redeem_failed, arrayOf(LocalizedString(ContactMethod.getDefault().contactResID)))
                )
            }
        }
    }

    fun onContinueClicked(){
        // With the sheet open, only hasError is cleared and the sheet stays open; otherwise
        // hasError is set.
        if(_uiState.value.showBottomSheet) {
            clearState()
        } else {
            showError()
        }
    }
    fun onViewInitialized() {
        // Starting from a fresh state clears earlier error, success and warning values before the
        // fetch runs.
        _uiState.value = RewardsUIState(
            loading = true
        )
        collectRewards()
    }

    fun closeBottomSheet() {
        _uiState.value = _uiState.value.copy(showBottomSheet = false)
    }

    fun toggleBottomSheet() {
        _uiState.value = _uiState.value.copy(showBottomSheet = !_uiState.value.showBottomSheet)
    }

    fun onCloseSuccess() {
        // Setting autoDismissTime to null removes the 3000 ms timer set after a successful
        // redemption.
        _uiState.value = _uiState.value.copy(showSuccess = false, autoDismissTime = null)
    }

    fun clearState(){
        _uiState.value = _uiState.value.copy(
            hasError = false
        )
    }

    companion object
}
