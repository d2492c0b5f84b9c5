/*
 * Holds the terms screen state as a StateFlow. onViewInitialized marks it loading and reads the
 * back-arrow flag from saved state. It then fetches the terms HTML from the user repository in
 * viewModelScope and publishes it, or an n/a message when the text is empty.
 */
package com.zalrolin.android.features.about

import content.UiState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.repositories.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TermsConditionsViewModel constructor(
    private val userRepository: UserRepository,
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    private val _uiState = MutableStateFlow(
        UiState(
            titleRes = R.string.term_of_use
        )
    )
    val uiState: StateFlow<UiState> = _uiState
    private suspend fun getTermsConditions(): String {
        return userRepository.fetchTermsConditions().contentHtml
    }

    fun onViewInitialized() {
        // A missing showBackArrow entry counts as false.
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            showBackArrow = savedStateHandle.get<Boolean>("showBackArrow") == true
        )
        viewModelScope.launch {
            val termsAndConditions = getTermsConditions()
            // Copies the value current when the fetch ends, so changes made while it ran are kept.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                content = termsAndConditions,
                errorRes = if (termsAndConditions.isEmpty()) R.string.n_a
                else null
            )
        }
    }

    companion object
}
