package com.zalrolin.android.features.brinezo

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.brinezo.BrineZoAddScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class AddToStableFragment : Hilt_AddToStableFragment() {

    private val viewModel by viewModels<AddToStableViewModel>()

    /**
     * Registered as a property so it is set up before the fragment starts, as the result API
     * requires. The result itself is ignored: any close of the login screen notifies the view
     * model.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onLoginActivityClosed()
    }

    /**
     * @param args Arguments passed to the [BrineZoFragment], if null no argument will be sent and
     *             [BrineZoFragment] associated data will be retrieved based on what is in the backstack
     */
    private fun navigateToBrineZo(args: BrineZoFragmentArgs?) {
        val controller = findNavController()

        // If we don't have arguments and we can pop to [BrineZoFragment],
        // then do so, popping children off the top of the backstack.
        if (args == null && controller.popBackStack(R.id.brineZoFragment, false)) {
            return
        }

        // If we fell down here, either we have arguments and we need to manage those, or
        // the current backstack doesn't contain [BrineZoFragment] so we need to
        // 1) create it, and 2) navigate there popping everything above the graph's start destination
        controller.navigate(
            R.id.brineZoFragment,
            args?.toBundle(),
            NavOptions.Builder()
                .setPopUpTo(controller.graph.startDestinationId, false)
                .build()
        )
    }

    fun onViewMyStableClicked() {
        // Analytics is tracked only when a stable item exists, but navigation below still happens
        // without one.
        viewModel.stableItem?.let { stableItem ->
            eventManager.logEvent(
                AnalyticsEvent.BrineZoManage(stableItem.type)
            )
        }

        // With no stable item, this falls back to the RUNNER type and id 0.
        val type = viewModel.stableItem?.type ?: FavoriteItemType.RUNNER
        // The enum ordinal is passed as an Int, so reordering FavoriteItemType changes which type
        // is shown first.
        val typeIndex = type.ordinal
        val id = viewModel.stableItem?.id ?: 0L
        navigateToBrineZo(
            BrineZoFragmentArgs(
                stableItemId = id,
                favoriteTypeOrdinal = typeIndex
            )
        )
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            BrineZoAddScreen(viewModel, ::onViewMyStableClicked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val controller = findNavController()
        // True only when this fragment is the current destination of the controller.
        var isShowingSuccess = controller.currentBackStackEntry?.destination?.id == R.id.addToStableFragment

        // When returning to the success destination, hide its secondary button
        if (isShowingSuccess) {
            viewModel.hideSuccessSecondaryButton()
        }

        val navigateBackEvents = viewModel.navigateBack.asLiveData()
        navigateBackEvents.observe(viewLifecycleOwner) { event ->
            val navBackAction = event.consume()

            navBackAction?.let {
                if (it.navigateBack) {
                    // If it needs to navigate to a specific destination then it looks at
                    // the back stack to see if it can go there, otherwise implicitly goes
                    // up the back stack
                    if (it.stableItemId != null && isShowingSuccess) {
                        // Uses the same defaults as onViewMyStableClicked: RUNNER and id 0.
                        val typeIndex = (viewModel.stableItem?.type ?: FavoriteItemType.RUNNER).ordinal
                        val id = viewModel.stableItem?.id ?: 0L
                        navigateToBrineZo(
                            BrineZoFragmentArgs(
                                stableItemId = id,
                                favoriteTypeOrdinal = typeIndex
                            )
                        )
                    } else {
                        controller.popBackStack()
                    }
                }
            }
        }

        viewModel.launchLogin.asLiveData().observe(viewLifecycleOwner) { event ->
            if (!event.isHandled && event.peek()) {
                loginLauncher.launch(LoginActivity.newIntent(requireContext()))
            }
        }
    }

}
