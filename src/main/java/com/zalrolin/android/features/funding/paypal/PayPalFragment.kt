/*
 * Shows a PayPal page and returns its outcome to the calling screen. The outcome goes back through
 * the fragment result API under the result key from the navigation arguments, and then this screen
 * closes. The observer is registered before the page loads, so the result can be delivered as soon
 * as the page produces one.
 */
package com.zalrolin.android.features.funding.paypal

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.sso.webview.WebLoginFragment

class PayPalFragment : WebLoginFragment() {

    override val screenName: String = "PayPal WebView"
    private val viewModel: PayPalViewModel by viewModels()
    private val navArgs: PayPalFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a non-null value from consume() is forwarded. The bundle carries the complete flag
        // and the token under those two keys.
        viewModel.payPalResult.observe(viewLifecycleOwner) { it.consume()?.let { result ->
            val bundle = bundleOf("complete" to result.complete, "token" to result.token)
            setFragmentResult(navArgs.resultCode, bundle)
            findNavController().popBackStack()
        } }

        if (viewModel.jsInterface.isValidUrl(navArgs.url)) {
            loadWebContent(navArgs.url, viewModel.jsInterface)
        } else {
            // A rejected URL pops only this screen, whereas PayNearMe returns to the add-funds
            // dialog.
            findNavController().popBackStack()
        }
    }
}
