/*
 * Shows the preferences screen as a Hilt-injected fragment whose Compose content is drawn through
 * ScreenContent. TrackRace gets its own navigation controller for inner destinations, while its
 * back action pops the app-level navigation stack. The view model is scoped to this fragment, and
 * on each resume it is given the host activity, which must implement BiometricsProvider, to
 * refresh biometric availability.
 */
package com.zalrolin.android.features.account.preferences

import androidx.compose.runtime.Composable
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.ui.account.preferences.PreferencesViewModel
import dagger.hilt.android.AndroidEntryPoint
import preferences.TrackRace
import ui.theme.affiliate.AffiliateTheme
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class PreferencesFragment : ScreenContentFragment() {
    override val screenName: String = "Preferences Screen"

    /**
     * Resolves to this fragment, so the view model store, creation extras and factory all come
     * from the fragment itself; NONE skips locking and assumes single-thread access.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: PreferencesViewModel by createViewModelLazy(
        PreferencesViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        {
            // The leading null always falls through, so extras are the owner's defaults or Empty.
            null ?: (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        factoryProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Deferred so findNavController runs only when back is pressed, after the fragment sits in a
     * navigation host.
     */
    private val appNavController by lazy {
        findNavController()
    }

    /**
     * Re-reads the activity on every access and throws IllegalStateException when the fragment is
     * detached or the host lacks BiometricsProvider.
     */
    private val biometricsProvider: BiometricsProvider
        get() {
            val activity = activity as? BiometricsProvider
            checkNotNull(activity) {
                "Activities showing PreferencesFragment must implement BiometricsProvider"
            }
            return activity
        }

    @Composable
    override fun ScreenContent() {
        val preferencesNavController = rememberNavController()
        AffiliateTheme {
            TrackRace(
                navController = preferencesNavController,
                onBackPressed = { appNavController.popBackStack() }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so availability is re-checked each time the screen returns to the
        // foreground.
        viewModel.updateBiometricsAvailability(biometricsProvider)
    }
}
