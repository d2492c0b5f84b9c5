/*
 * Hosts the login flow as a navigation graph and returns a result to the activity that started it.
 * onCreate first stores the passback extra. setupNavigation then inflates the graph, may switch
 * its start destination to the SSO screen, and hands the intent extras to that destination as
 * LoginFragmentArgs. setupRegistration runs next and may jump straight to registration; it depends
 * on the graph already being set. When onLoginSuccess fires, the stored passback is echoed back
 * with the funded flag and the activity finishes.
 */
package com.zalrolin.android.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.components.Selectable
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.features.ZalrolinActivity
import com.zalrolin.android.utilities.lazyNavController
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentContainerBinding
import android.view.ViewGroup

@Suppress("LeakingThis")
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<FragmentContainerBinding>(), LoginFragment.OnLoginSuccess {
    companion object {
        private const val intentIsAccountFunded = "isAccountFunded"
        private const val intentPassback = "com.zalrolin.android.login_passback"

        /**
         * Reads the result intent built by onLoginSuccess, and returns false when there are no
         * extras or the flag was never written.
         */
        fun getIsAccountFunded(intent: Intent): Boolean {
            return intent.extras?.getBoolean(intentIsAccountFunded) ?: false
        }

        /**
         * Returns the passback echoed in the result, which is null if the activity was started
         * through the overload that does not set one.
         */
        fun getPassbackFromIntent(intent: Intent): String? {
            return intent.extras?.getString(intentPassback)
        }

        /**
         * A passback MUST be provided to this intent. This will be acquired when the success callback is called.
         */
        fun newIntent(context: Context, passback: String?): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(intentPassback, passback)
            }
        }
        /**
         * This overload sets no passback, so onLoginSuccess returns a null passback. Any string
         * left at its null default reads back as null in setupNavigation.
         */
        fun newIntent(context: Context, allowGoToFunding: Boolean = true, launchRegistration: Boolean? = false, offerCode: String? = null, userName: String? = null, userToken: String? = null, melvoTecAmount: String? = null, amountWarningText: String? = null): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra("launchRegistration", launchRegistration)
                putExtra("allowGoToFunding", allowGoToFunding)
                putExtra("offerCode", offerCode)
                putExtra("userName", userName)
                putExtra("userToken", userToken)
                putExtra("melvoTecAmount", melvoTecAmount)
                putExtra("amountWarningText", amountWarningText)
            }
        }
    }

    override fun getViewBinding(): FragmentContainerBinding =
        FragmentContainerBinding.inflate(layoutInflater)
    /**
     * Looked up by id on every access rather than cached.
     */
    override val loadingProgressContainer: ViewGroup
        get() = findViewById(R.id.loading_progress_container)

    /**
     * Resolved on first access, which happens inside setupNavigation after super.onCreate has run.
     */
    private val navController: NavController by lazyNavController(R.id.nav_host_fragment)
    private var passback: String? = null

    fun setupNavigation() {
        // dynamic navigation graph load
        val navGraph = navController.navInflater.inflate(R.navigation.login_navigation)

        // set user/password if logging in from token
        val launchRegistration = intent?.extras?.getBoolean("launchRegistration") ?: false
        // Defaults to true when the extra is missing, as with the passback overload of newIntent,
        // which matches the LoginFragmentArgs default.
        val allowGoToFunding = intent?.extras?.getBoolean("allowGoToFunding", true) ?: true
        val offerCode = intent?.extras?.getString("offerCode")

        val username = intent?.extras?.getString("userName")
        val userToken = intent?.extras?.getString("userToken")
        // With SSO login on, sign-in goes through the identity provider's page instead of the form (registration too);
        // a reset link still opens the form, which holds it.
        if (FeatureToggles.SSO_LOGIN.enabled && userToken == null) navGraph.setStartDestination(R.id.loginSSOFragment)
        val melvoTecAmount = intent?.extras?.getString("melvoTecAmount")
        val amountWarningText = intent?.extras?.getString("amountWarningText")

        // requestId is not passed, so it reaches the fragment as null. The bundle becomes the
        // arguments of whichever start destination was chosen above.
        val suppliedBundle = LoginFragmentArgs(launchRegistration = launchRegistration, allowGoToFunding = allowGoToFunding, offerCode = offerCode, userName = username, userToken = userToken, melvoTecAmount = melvoTecAmount, amountWarningText = amountWarningText).toBundle()
        navController.setGraph(navGraph, suppliedBundle)
    }

    private fun setupRegistration() {
        // checking if we have registration
        val launchRegistration = intent?.extras?.getBoolean("launchRegistration") ?: false
        // Both the extra and the REGISTRATION toggle must be on; otherwise the user stays on the
        // start destination.
        if(!launchRegistration || !FeatureToggles.REGISTRATION.enabled) return
        val currentDest = navController.currentDestination
        // Only jumps from the form. When setupNavigation chose the SSO start destination, this
        // check fails and registration is not opened. melvoTecAmount and amountWarningText are not
        // forwarded, so registration receives them as null.
        if(currentDest?.id == R.id.fragment_login) {
            val offerCode = intent?.extras?.getString("offerCode")
            navController.navigate(LoginFragmentDirections.actionLoginToRegistration(offerCode))
        }
    }

    /**
     * Goes two levels down: the activity's primary navigation fragment, then its child manager's
     * primary navigation fragment, which is the destination on screen. Returns null if either
     * level has none.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
    }

    override fun onBackPressed() {
        val selectable = getCurrentFragment() as? Selectable
        // The back press is consumed with no action only when the shown fragment implements
        // Selectable and isSelected() returns true; otherwise default back handling runs.
        if(selectable == null || !selectable.isSelected()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Stored before navigation starts so that onLoginSuccess can echo it. It is null when the
        // activity was started without one.
        passback = intent.getStringExtra(intentPassback)
        setupNavigation()
        // Must follow setupNavigation, because it checks the current destination that setGraph
        // established.
        setupRegistration()
    }

    /**
     * Implements LoginFragment.OnLoginSuccess. For example, if the activity was started with
     * passback "x", the caller receives RESULT_OK with passback "x" and the flag, which it reads
     * through getPassbackFromIntent and getIsAccountFunded.
     */
    override fun onLoginSuccess(isAccountFunded: Boolean) {
        val intent = Intent().apply {
            putExtra(intentPassback, passback)
            putExtra(intentIsAccountFunded, isAccountFunded)
        }

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onResume() {
        super.onResume()
        // Calls checkEndOfLife each time the activity resumes. The block is suspended whenever the
        // lifecycle drops below RESUMED.
        lifecycleScope.launchWhenResumed {
            checkEndOfLife()
        }
    }
}
