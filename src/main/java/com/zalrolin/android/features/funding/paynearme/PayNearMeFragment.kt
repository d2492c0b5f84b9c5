/*
 * Loads a web page supplied by a navigation argument, but only after the view model's bridge
 * accepts its URL; an accepted page loads with that bridge attached, and a rejected one sends the
 * user back to the add-funds dialog.
 */
package com.zalrolin.android.features.funding.paynearme

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalrolin.android.R
import app.sso.webview.WebLoginFragment

class PayNearMeFragment : WebLoginFragment() {

    private val viewModel: PayNearMeViewModel by viewModels()
    private val navArgs: PayNearMeFragmentArgs by navArgs()

    /**
     * Pops every destination above dialogAddFunds and keeps that dialog on top, because inclusive
     * is false.
     */
    private fun goBack(): Boolean {
        findNavController().popBackStack(R.id.dialogAddFunds, false)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel.jsInterface.isValidUrl(navArgs.url)) {
            loadWebContent(navArgs.url, viewModel.jsInterface)
        } else {
            goBack()
        }
    }
}
