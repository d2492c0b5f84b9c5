/*
 * Extends NavController with moves between the app's main screens, the funding flow and deep
 * links. Most routes first check the graph's start destination. When it is the bottom navigation
 * graph, races open as the transition screen on top of it. When the transition screen is itself
 * the start, the code pops back to it instead of pushing another copy. popBackToDestination is the
 * shared fallback that reopens the main fragment when a pop finds nothing.
 */
package com.zalrolin.android.utilities

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragmentArgs
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragmentDirections
import com.zalrolin.android.features.races.program.ProgramFragmentArgs

/**
 * True only when a destination is showing and it is the graph's start destination; an empty back
 * stack gives false.
 */
fun NavController.isAtCurrentDestination(): Boolean {
    val destId = graph.startDestinationId
    val currentId = currentDestination?.id
    return currentId != null && destId == currentId
}

fun NavController.reloadCurrentDestination() {
    // Pops everything above the start destination, keeping the start, then puts the splash screen
    // on top.
    navigate(R.id.splashFragment, null,
        NavOptions.Builder()
            .setPopUpTo(graph.startDestinationId, false, false)
            .build())
}

fun NavController.navigateToHomeOrRaces() {
    if (graph.startDestinationId == R.id.bottom_nav_graph)
        ensureHomeDestination()
    else
        navigateToRaces()
}

/**
 * Acts only when the id is the graph's start. If the pop fails and the current screen is some
 * other id (no current screen counts as 0), the main fragment is removed and opened again.
 */
private fun NavController.popBackToDestination(startDestinationId: Int) {
    if (graph.startDestinationId == startDestinationId) {
        if (!popBackStack(startDestinationId, false))
            if (currentDestination?.id ?: 0 != startDestinationId) {
                popBackStack(R.id.main_fragment, true)
                navigate(R.id.main_fragment)
            }
    }
}

fun NavController.navigateToFundingMethodList(
    fundingAction: String = "DEPOSIT",
    fundingMethod: String? = null,
    inputAmount: String = "-1",
    goToFundingMethod: Boolean = true,
    replaceAccount: Boolean = false,
    amountWarningText: String? = null,
    fundingIds: IntArray = intArrayOf(),
    popUpTo: Int = R.id.deposit_menu_graph,
    popUpToInclusive: Boolean = true
) {
    // Only the action and the ids go with the graph; the method, amount and other flags go with
    // the second step.
    val actionArgs = FundingMethodListFragmentArgs(
        fundingAction = fundingAction,
        fundingIds = fundingIds
    ).toBundle()

    // Enters the deposit graph only when the controller's graph is a different one.
    if (graph.id != R.id.deposit_menu_graph) {
        navigate(
            R.id.deposit_menu_graph, actionArgs,
            NavOptions.Builder()
                .setPopUpTo(popUpTo, popUpToInclusive, false)
                .build()
        )
    }
    // Skipped when the method screen is already showing, so it is not pushed twice.
    if (goToFundingMethod && currentDestination?.id != R.id.fundingMethodFragment) {
        navigate(
            FundingMethodListFragmentDirections.actionFundingMethod(
                fundingAction = fundingAction,
                fundingMethod = fundingMethod,
                amount = inputAmount,
                replaceAccount = replaceAccount,
                amountWarningText = amountWarningText
            )
        )
    }
}

fun NavController.ensureHomeDestination() {
    // With the home screen off this opens races and goes no further.
    if (!FeatureToggles.HOME_SCREEN.enabled) {
        navigateToRaces()
        return
    }
    // Nothing to do when the start is not the bottom navigation graph or that graph is already
    // current.
    if (graph.startDestinationId != R.id.bottom_nav_graph ||
        currentDestination?.id == R.id.bottom_nav_graph)
        return
    else
        popBackToDestination(R.id.bottom_nav_graph)
}

/**
 * Leaves the current screen for the one below it on the back stack.
 */
fun NavController.navigateBack() {
    popBackStack()
}

fun NavController.navigateToProgram(args: ProgramFragmentArgs) {
    // With bottom navigation, the transition screen opens first, and the pop-up rule then leaves
    // the program directly above it.
    if (graph.startDestinationId == R.id.bottom_nav_graph)
        navigateToRaces()
    navigate(R.id.program, args.toBundle(), NavOptions.Builder()
        .setPopUpTo(R.id.transitionFragment, false, false)
        .build())
}

/**
 * Goes back to the home screen when it is in the back stack, else opens it.
 */
fun NavController.navigateToHome() {
    if (!popBackStack(R.id.nav_home, false))
        navigate(R.id.nav_home)
}

fun NavController.navigateToRaces() {
    // Already on the transition screen, so nothing is pushed or popped.
    if (currentDestination?.id == R.id.transitionFragment)
        return

    if (graph.startDestinationId == R.id.transitionFragment)
        popBackToDestination(R.id.transitionFragment)
    else
        navigate(
            R.id.transitionFragment, null, NavOptions.Builder()
            .setPopUpTo(R.id.bottom_nav_graph, false, false)
            .build()
    )
}


fun NavController.navigateToDeepLink(url: String) {
    if (url.isBlank()) return

    var uri: Uri = Uri.parse(url)
    var navigable = graph.hasDeepLink(uri)

    if (!navigable) {
        // Retries with the trailing slash toggled: "x/y/" becomes "x/y" and "x/y" becomes "x/y/".
        uri = if (url.endsWith('/'))
            Uri.parse(url.substring(0, url.length - 1))
        else
            Uri.parse("$url/")
    }

    // When the first check matched, the original uri is used; otherwise only the toggled one is
    // tried.
    if (navigable || graph.hasDeepLink(uri))
        try {
            navigate(uri)
        } catch (e: IllegalArgumentException) {
            // Links the graph cannot resolve are ignored
        }
}
