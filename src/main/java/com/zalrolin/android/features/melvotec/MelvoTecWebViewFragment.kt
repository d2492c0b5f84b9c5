package com.zalrolin.android.features.melvotec

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.zalrolin.android.features.toolbarContainer
import app.sso.webview.WebLoginFragment

class MelvoTecWebViewFragment : WebLoginFragment() {
    private val viewModel by viewModels<MelvoTecWebLinkViewModel>()

    /**
     * Observes the web view state of the view model; once a link is available it is loaded with
     * [loadWebContent] and the toolbar title is updated.
     *
     * This class extends from [WebLoginFragment] to reuse its web view set up and [loadWebContent].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent must set up the web view before loadWebContent can be called.
        super.onViewCreated(view, savedInstanceState)
        viewModel.webViewState.asLiveData()
            .observe(viewLifecycleOwner) { (link, title) ->
                if (link != null) {
                    loadWebContent(link)
                    activity?.toolbarContainer?.setTitle(title)
                }
            }
        // Called after observing begins so the emitted state reaches the observer set up above.
        viewModel.onViewInitialized()
    }
}
