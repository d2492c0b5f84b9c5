/*
 * Hosts the preferences' nested navigation graph, starting on the preferences list. Each screen
 * receives the same NavHostController, so it can push or pop routes within this graph; only
 * leaving the list goes through onBackPressed.
 */
package preferences

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zalrolin.android.ui.account.preferences.PreferencesScreen
import com.zalrolin.android.ui.account.preferences.PreferencesViewModel
import com.zalrolin.android.ui.bettypesetting.BetTypeSelectionScreen
import com.zalrolin.android.ui.bettypesetting.BetTypeSettingsScreen
import com.zalrolin.android.ui.mfa.MultiFactorAuthenticationSetup
import navigation.BET_TYPES
import navigation.BET_TYPE_SETTINGS

private const val PREFERENCES = "preferences"
private const val MFA_SETUP = "mfaSetup"

/**
 * The preferences' own screens on [navController]: the preferences list and, from it, the MFA
 * set-up and the bet-type settings (with their list of bet types). Back from the list leaves
 * through [onBackPressed]. The list shares the hosting fragment's view model, which the fragment
 * keeps told of the biometrics available.
 */
@Composable
fun TrackRace(navController: NavHostController, onBackPressed: () -> Unit) {
    // checkNotNull throws if no ViewModelStoreOwner is in composition. The owner is read outside
    // the NavHost, so the list's view model is scoped to it rather than to the list's back-stack
    // entry.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    NavHost(navController, startDestination = PREFERENCES) {
        composable(PREFERENCES) {
            PreferencesScreen(
                viewModel = hiltViewModel<PreferencesViewModel>(owner),
                onBackPressed = onBackPressed,
                onMfaClick = { navController.navigate(MFA_SETUP) },
                onBetTypesClick = { navController.navigate(BET_TYPE_SETTINGS) }
            )
        }
        composable(BET_TYPE_SETTINGS) { BetTypeSettingsScreen(navController = navController) }
        // Without an owner, hiltViewModel scopes this view model to the bet-type list's own
        // back-stack entry.
        composable(BET_TYPES) { BetTypeSelectionScreen(hiltViewModel(), navController = navController) }
        composable(MFA_SETUP) {
            // Back from the MFA set-up pops this graph's stack.
            MultiFactorAuthenticationSetup(onBackPressed = { navController.popBackStack() }, navController = navController)
        }
    }
}
