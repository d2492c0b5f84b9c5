/*
 * Turns the LinkAction handed over in saved state into a URL and a title for the web view.
 * onViewInitialized reads that argument and fetches the URL from the repository in a coroutine. It
 * then publishes a WebViewState. The flow starts with a null URL, so observers wait until a
 * fetched value arrives.
 */
package com.zalrolin.android.features.melvotec

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.repositories.MelvoTecRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MelvoTecWebLinkViewModel(
    app: Application,
    private val melvoTecRepo: MelvoTecRepository,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(app) {
    private val app get() = getApplication<Application>()
    private val _webViewState = MutableStateFlow(WebViewState())
    val webViewState: MutableStateFlow<WebViewState> = _webViewState

    fun onViewInitialized() {
        // if passed successfully, this is of type LinkAction, otherwise null
        savedStateHandle.get<LinkAction>("linkAction")?.run {
            viewModelScope.launch {
                // grab the url and options title
                val (url, resTitle) = when (this@run) {
                    LinkAction.WhatIsMelvoTecCaptain ->
                        melvoTecRepo.fetchWhatIsMelvoTecUrl(true) to R.string.menu_option_what_is_bet_share
                    LinkAction.RulesMelvoTecCaptain ->
                        melvoTecRepo.fetchMelvoTecRulesUrl(true) to R.string.payment_agreement_link
                    LinkAction.WhatIsMelvoTecParticipant ->
                        melvoTecRepo.fetchWhatIsMelvoTecUrl() to R.string.menu_option_what_is_bet_share
                    LinkAction.RulesMelvoTecParticipant ->
                        melvoTecRepo.fetchMelvoTecRulesUrl() to R.string.payment_agreement_link
                }

                val title = app.getString(resTitle)
                // The URL and title are set together in one new state, so observers never see one
                // without the other.
                _webViewState.value = WebViewState(url, title)
            }
        }
    }

    companion object
}
