/*
 * Keeps the contact screen's state as Compose-observable state and fills in the delete-account URL
 * once, when the view model is created.
 */
package com.zalrolin.android.features.about

import android.webkit.URLUtil
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.repositories.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.ContactState

@HiltViewModel
class ContactViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Only this class replaces the state, as a whole new copy, so Compose sees each change.
     */
    var contactState by mutableStateOf(ContactState())
        private set

    init {
        // Runs in viewModelScope, so it stops when the view model is cleared; until it completes,
        // the state keeps its defaults.
        viewModelScope.launch {
            getDeleteAccountUrl()
        }
    }

    private suspend fun getDeleteAccountUrl() {
        // The URL is stored even when invalid, so readers must check the flag.
        userRepository
            .fetchDeleteAccountUrl()
            .also { url ->
                // The flag is set only for a non-empty, well-formed URL
                contactState = contactState.copy(
                    isDeleteAccountUrlValid = url.isNotEmpty() && URLUtil.isValidUrl(url),
                    deleteAccountUrl = url,
                )
            }
    }
}
