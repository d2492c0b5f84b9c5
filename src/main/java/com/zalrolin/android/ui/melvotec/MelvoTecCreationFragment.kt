/*
 * Hosts the MelvoTec creation screen in a fragment. ScreenContent renders it in AffiliateTheme,
 * handing it the view model, the host activity as location provider, the injected chat and
 * callbacks. Back and the share sheet's OK both close by telling the view model and then popping
 * the back stack. Link taps log an analytics event and then open a web view.
 */
package com.zalrolin.android.ui.melvotec

import app.analytics.AnalyticsEvent
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import javax.inject.Inject
import app.melvotec.ShareSheetState
import ui.theme.affiliate.AffiliateTheme

class MelvoTecCreationFragment : MelvoTecCreationFragmentBase() {
    @Inject lateinit var zenDeskChat: ZenDeskChat

    private val viewModel: MelvoTecCreationViewModel by viewModels()
    /**
     * Resolved on every read, so it throws IllegalStateException whenever the activity is null or
     * does not implement LocationProvider.
     */
    private val locationProvider: LocationProvider
        get() = when (val activity = activity) {
            is LocationProvider -> activity
            else -> error("Activities showing MelvoTecCreationFragment must implement the LocationProvider interface")
        }

    @Composable
    override fun ScreenContent() {
        // The view race button is hidden, and OK reuses onClose, so it acts exactly like back.
        val melvoTecSuccessActions = ShareSheetState(
            onOkClicked = ::onClose,
            showViewRaceButton = false,
            onShareBetClicked = viewModel::onShareBetClicked,
            onShareSheetClosed = viewModel::onShareSheetClosed
        )

        AffiliateTheme {
            MelvoTecCreationScreen(
                viewModel = viewModel,
                locationProvider = locationProvider,
                zenDeskChat = zenDeskChat,
                onSelect = this::onLinkClick,
                onBack = this::onClose,
                shareSheetState = melvoTecSuccessActions
            )
        }
    }

    private fun onClose() {
        viewModel.onClose()
        findNavController().popBackStack()
    }

    private fun onLinkClick(linkAction: LinkAction) {
        eventManager.logEvent(
            when (linkAction) {
                LinkAction.WhatIsMelvoTecCaptain,
                LinkAction.WhatIsMelvoTecParticipant -> AnalyticsEvent.MelvotecWhatIsMelvotec()
                LinkAction.RulesMelvoTecCaptain,
                LinkAction.RulesMelvoTecParticipant -> AnalyticsEvent.MelvotecRulesConditions()
            }
        )

        findNavController().navigate(MelvoTecDirections.actionToWebView(linkAction))
    }
}
