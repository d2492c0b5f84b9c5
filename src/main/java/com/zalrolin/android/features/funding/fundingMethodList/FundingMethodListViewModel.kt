/*
 * Holds the funding-method list screen state as read-only LiveData: the filtered and sorted
 * methods, whether pending offers exist, and a loading flag. refreshFundingMethods first shows any
 * methods the repository already holds for the action, then fetches fresh ones in a coroutine. It
 * replaces the list with the fetched result, decides the pending-offer flag and clears the loading
 * flag, all inside one analytics trace. Filtering keeps only methods whose id is in the given
 * array, or every method when the array is empty. The navigation helpers turn a chosen method and
 * action into NavDirections for the next screen.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import app.analytics.EventManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.models.funding.buildFundingMethodItems
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.features.funding.AccountBalanceProvider
import com.zalrolin.android.utilities.ConsumableValue
import kotlinx.coroutines.launch

class FundingMethodListViewModel(
    override val fundingRepo: FundingRepository,
    private val userRepo: UserRepository,
    private val offersRepo: OffersRepository,
    private val eventManager: EventManager
) : ViewModel(), AccountBalanceProvider {

    private val _fundingMethods = MutableLiveData<List<FundingMethodListItem>>()
    val fundingMethods: LiveData<List<FundingMethodListItem>> = _fundingMethods

    private val _hasPendingOffers = MutableLiveData<Boolean>()
    val hasPendingOffers: LiveData<Boolean> = _hasPendingOffers

    private val _fetchingData = MutableLiveData<ConsumableValue<Boolean>>()
    val fetchingData: LiveData<ConsumableValue<Boolean>> = _fetchingData

    private fun getFilteredFundingMethods(
        fundingMethods: List<FundingMethod>,
        fundingIds: IntArray
    ): List<FundingMethodListItem> {
        // An empty id array means no filtering, so ids [3, 7] keep only methods with
        // fundingMethod.id 3 or 7.
        val newFundingMethods = if (fundingIds.isNotEmpty()) {
            fundingMethods.filter {
                fundingIds.contains(it.fundingMethod.id)
            }
        } else {
            fundingMethods
        }

        // Card sections come first, then the rest by section order
        val sorted = newFundingMethods.sortedWith(
            compareBy<FundingMethod>(
                {
                    // Credit and debit headers get key 0 and everything else gets 1, with order
                    // breaking ties, so a debit method with order 5 still comes before a bank
                    // method with order 1.
                    if (listOf(R.string.credit_cards, R.string.debit_cards).contains(it.sectionHeader)) {
                        0
                    } else {
                        1
                    }
                },
                {
                    it.order
                }
            )
        )

        return sorted.buildFundingMethodItems()
    }

    fun getFundingAction(action: String): FundingActions {
        // Any string that fromString cannot map falls back to DEPOSIT.
        return FundingActions.fromString(action) ?: FundingActions.DEPOSIT
    }

    fun getNavAction(
        fundingMethod: FundingMethod,
        action: FundingActions,
        isReplace: Boolean = false,
        amount: String,
        amountWarningText: String?
    ): NavDirections {
        // Passes the enum name rather than its display name, and the arguments must stay in the
        // order the generated action expects.
        return FundingMethodListFragmentDirections.actionFundingMethod(
            action.name,
            fundingMethod.fundingMethod.name,
            amount,
            isReplace,
            amountWarningText
        )
    }

    fun isUserLoggedIn(): Boolean = userRepo.isLoggedIn()

    fun refreshAccountBalance() {
        viewModelScope.launch {
            fetchAccountBalance()
        }
    }

    fun refreshFundingMethods(action: FundingActions, fundingIds: IntArray) {
        val cachedFundingMethods = fundingRepo.getMethods(action)
        // The cached list is shown only when it is non-empty, so an empty cache does not blank a
        // list that is already on screen.
        if (cachedFundingMethods.size > 0) {
            _fundingMethods.value = getFilteredFundingMethods(cachedFundingMethods, fundingIds)
        }

        viewModelScope.launch {
            // The same trace name is used to start, tag and stop, so all three calls must match
            // for the trace to be recorded as one.
            eventManager.startTrace("Load All Funding Methods")
            eventManager.putTraceAttribute("Load All Funding Methods", "Funding Action", action.displayName)

            _fetchingData.value = ConsumableValue(true)
            val fundingMethods = fundingRepo.fetchFundingMethods(action)
            _fundingMethods.value = getFilteredFundingMethods(fundingMethods, fundingIds)

            // Offers are fetched only for non-deposit actions that returned at least one method,
            // and the check uses the unfiltered fetched list.
            _hasPendingOffers.value = when {
                action == FundingActions.DEPOSIT -> false
                fundingMethods.isEmpty() -> false
                else -> offersRepo.fetchPendingOffers().isNotEmpty()
            }
            _fetchingData.value = ConsumableValue(false)
            eventManager.stopTrace("Load All Funding Methods")
        }
    }
}
