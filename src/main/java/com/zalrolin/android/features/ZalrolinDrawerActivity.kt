/*
 * Hosts the app's navigation drawer, toolbar and top-level navigation host, and turns drawer taps,
 * header actions and deep links into navigation, login screens or outside intents. onCreate sends
 * header actions from the Compose header through the ViewModel back to handleHeaderAction, builds
 * the navigation graph and handles the launch deep link. onAppInitialized then ties feature
 * toggles and indicator flows to the visibility of menu items. Login-gated items start
 * LoginActivity with their item id as a passback, and onActivityResult runs that item again once
 * login succeeds. Logout events either ask for login again after an expired session or return to
 * home or races.
 */
package com.zalrolin.android.features

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.analytics.AnalyticsEvent
import com.google.android.material.appbar.AppBarLayout
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.BaseDialogFragment
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiNavHeader
import com.zalrolin.android.ui.common.NavHeaderActions
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.resolveAttributeData
import com.zalrolin.android.utilities.versionCode
import com.zalrolin.android.utilities.versionName
import com.zalrolin.android.utilities.launchSupportEmail
import com.zalrolin.android.utilities.lazyNavController
import com.zalrolin.android.utilities.navigateToFundingMethodList
import com.zalrolin.android.utilities.navigateToHome
import com.zalrolin.android.utilities.navigateToHomeOrRaces
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.setWebUrl
import app.ui.binding.DrawerNavigationBinding
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Implements ToolbarContainer so hosted screens can set the title, subtitle, scroll flags and
 * visibility of the shared toolbar, and listen for toolbar clicks.
 */
@AndroidEntryPoint
class ZalrolinDrawerActivity : Hilt_ZalrolinDrawerActivity<DrawerNavigationBinding>(), ToolbarContainer, BaseDialogFragment.OnDialogResultListener {

    /**
     * Caches the last value of the app tutorials toggle so updateHowToVisibility can reuse it
     * without observing the toggle again.
     */
    private var showAppTutorials = false

    /**
     * Destinations treated as top level by AppBarConfiguration: on these the toolbar shows the
     * drawer button instead of an up arrow.
     */
    private val TOP_LEVEL_DESTINATIONS = setOf(
        R.id.nav_account_overview,
        R.id.nav_explore,
        R.id.nav_my_bets,
        R.id.nav_offers_list,
        R.id.nav_tournaments,
        R.id.nav_todays_races,
        R.id.nav_watch_live,
        R.id.nav_stable_alerts_list,
        R.id.nav_racing,
        R.id.nav_carryovers,
        R.id.nav_help_topics,
        R.id.nav_training_to_win,
        R.id.nav_app_tutorials,
        R.id.nav_my_rewards,
        R.id.nav_home,
        R.id.nav_picks_hub
    )

    private val drawerViewModel: ZalrolinDrawerViewModel by viewModels()

    private val navController: NavController by lazyNavController(R.id.top_level_nav_host_fragment)

    override val loadingProgressContainer: ViewGroup
        get() = views.zalrolinCoordinator

    /**
     * Runs when the login screen opened for an expired session returns, whatever its result. On
     * the dashboard, offers list or home the user stays put; on any other screen, or when there is
     * no current destination, the app moves to home or races.
     */
    private val expiredJwtLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        navController.currentDestination?.let { currentDestination ->
            if (currentDestination.id in setOf(R.id.nav_account_dashboard, R.id.nav_offers_list, R.id.nav_home)) {
                return@registerForActivityResult
            }
        }
        navController.navigateToHomeOrRaces()
    }

    private fun closeDrawer() {
        views.zalrolinDrawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * The when yields Unit for each handled action and null for any other, so ?.also closes the
     * drawer only for known actions. The pending action is cleared every time so the same emission
     * is not handled twice.
     */
    private fun handleHeaderAction(headerAction: NavHeaderActions) {
        when (headerAction) {
            NavHeaderActions.LOGIN -> startActivityForResult(LoginActivity.newIntent(this), REQUEST_CODE_LOGIN)
            NavHeaderActions.REGISTER -> launchRegistration()
            NavHeaderActions.DEPOSIT -> navigateToFundingMethodList(FundingActions.DEPOSIT)
            NavHeaderActions.WITHDRAW -> navigateToFundingMethodList(FundingActions.WITHDRAW)
            NavHeaderActions.ACCOUNT_HISTORY -> navController.navigate(R.id.nav_account_tx_list)
            NavHeaderActions.MY_ACCOUNT -> navController.navigate(R.id.nav_my_account)
            NavHeaderActions.PREFERENCES -> navController.navigate(R.id.nav_settings)
            else -> null
        }?.also {
            closeDrawer()
        }
        drawerViewModel.clearHeaderAction()
    }

    private fun launchEmail(): Boolean {
        launchSupportEmail()
        return true
    }

    /**
     * offerCode is null unless a registration deep link supplied one. The request code matches
     * plain login, so onActivityResult treats the result the same way.
     */
    private fun launchRegistration(offerCode: String? = null) {
        eventManager.logBreadcrumb("Account Registration Launch")
        startActivityForResult(
            LoginActivity.newIntent(this, launchRegistration = true, offerCode = offerCode),
            REQUEST_CODE_LOGIN
        )
    }

    private fun launchResetPassword(userName: String, resetToken: String) {
        startActivity(LoginActivity.newIntent(this, userName = userName, userToken = resetToken))
    }

    /**
     * Returns true so it can serve directly as the handled value of a drawer item.
     */
    private fun launchUrlIntent(url: String): Boolean {
        val intent = Intent()
        intent.setWebUrl(url)
        startActivity(intent)
        return true
    }

    /**
     * Pops back to the current destination but keeps it, so the funding list opens on top of the
     * current screen. If there is no current destination, it pops back to the top-level graph.
     */
    private fun navigateToFundingMethodList(fundingAction: FundingActions) {
        navController.navigateToFundingMethodList(
            fundingAction.name,
            popUpTo = navController.currentDestination?.id ?: R.id.top_level_nav_graph,
            popUpToInclusive = false
        )
    }

    /**
     * Returns whether the tap was handled; the NavigationView shows the item as selected only on
     * true. Items that only log analytics and then navigate rely on onNavDestinationSelected to
     * report success.
     */
    private fun onDrawerMenuItemSelected(menuItem: MenuItem): Boolean {
        val handled = when (menuItem.itemId) {
            R.id.nav_account_overview, R.id.nav_explore, R.id.nav_offers, R.id.nav_results ->
                menuItem.onNavDestinationSelected(navController)
            R.id.nav_logout -> drawerViewModel.onSignOutClicked()
            R.id.nav_affiliate_privacy_notice -> launchAffiliatePrivacyNotice()
            R.id.nav_app_tutorials -> {
                drawerViewModel.onAppTutorialsClicked()
                menuItem.onNavDestinationSelected(navController)
            }
            R.id.nav_carryovers -> {
                drawerViewModel.onCarryoversClicked()
                menuItem.onNavDestinationSelected(navController)
            }
            R.id.nav_chat -> {
                launchChat(ContactOrigin.Support)
                true
            }
            R.id.nav_help_center -> launchUrlIntent(getString(R.string.help_center_url))
            R.id.nav_help_line -> launchUrlIntent(getString(R.string.help_line_url))
            R.id.nav_help_topics -> menuItem.onNavDestinationSelected(navController)
            R.id.nav_email_support -> launchEmail()
            R.id.nav_home -> {
                navController.navigateToHome()
                true
            }
            R.id.nav_my_bets -> {
                drawerViewModel.logEvtaVioMenu()
                requireLoginToNavigate(menuItem)
            }
            R.id.nav_my_rewards -> {
                eventManager.logEvent(AnalyticsEvent.DrawerItemClicked())
                menuItem.onNavDestinationSelected(navController)
            }
            R.id.nav_picks_hub -> {
                drawerViewModel.onPicksHubClicked()
                requireLoginToNavigate(menuItem)
            }
            R.id.nav_privacy_policy -> openPrivacyPolicy()
            R.id.nav_results_replays -> {
                drawerViewModel.logResultsReplaysMenu()
                menuItem.onNavDestinationSelected(navController)
            }
            R.id.nav_stable_alerts -> {
                drawerViewModel.onBrineZoClicked()
                requireLoginToNavigate(menuItem)
            }
            R.id.nav_tournaments, R.id.nav_watch_live -> {
                // Tournaments and watch live get showBackArrow=false so those screens, opened from
                // the drawer, show no back arrow.
                navController.navigate(menuItem.itemId, bundleOf("showBackArrow" to false))
                true
            }
            R.id.nav_todays_races -> {
                navController.navigateToRaces()
                true
            }
            R.id.nav_training_to_win -> {
                drawerViewModel.logTrainingToWinMenu()
                menuItem.onNavDestinationSelected(navController)
            }
            else -> false
        }
        // The drawer closes only for handled taps. When a logged-out user taps a login-gated item,
        // requireLoginToNavigate closes the drawer itself and returns false.
        if (handled) {
            closeDrawer()
        }
        return handled
    }

    /**
     * Only two deep links are acted on, and only for a logged-out user: registration, which
     * forwards an optional offerCode, and password reset.
     */
    private fun processDeepLink() {
        if (deepLinkPathContains("/bet/registration") && !drawerViewModel.isUserLoggedIn()) {
            launchRegistration(getDeepLinkQueryParameter("offerCode"))
            return
        }
        if ((deepLinkPathContains("/resources/shared/html/resetPassword/resetPassword.html")
                    || deepLinkPathContains("/bet/password/reset")) && !drawerViewModel.isUserLoggedIn()
        ) {
            val userName = getDeepLinkQueryParameter("usrnm")
            val resetToken = getDeepLinkQueryParameter("urid")
            // Reset opens only when both the user name and the token are present and not blank;
            // otherwise the link is silently ignored.
            if (!userName.isNullOrBlank() && !resetToken.isNullOrBlank()) {
                launchResetPassword(userName, resetToken)
            }
        }
    }

    /**
     * Logged in, this navigates at once. Logged out, it starts login with the item id as a string
     * passback, and onActivityResult parses it back to run this item again. It returns false in
     * that case because nothing was navigated yet.
     */
    private fun requireLoginToNavigate(menuItem: MenuItem): Boolean {
        val controller = findNavController(R.id.top_level_nav_host_fragment)
        return if (drawerViewModel.isUserLoggedIn()) {
            menuItem.onNavDestinationSelected(controller)
        } else {
            // The menu item id is passed back so the item can be re-invoked after login
            startActivityForResult(LoginActivity.newIntent(this, menuItem.itemId.toString()), REQUEST_CODE_LOGIN)
            closeDrawer()
            false
        }
    }

    private fun setupNavDrawerHeader() {
        // Refreshes the account balance each time the drawer finishes opening, but only for a
        // logged-in user. The other callbacks exist only to satisfy the interface.
        views.zalrolinDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                if (drawerViewModel.isUserLoggedIn()) {
                    drawerViewModel.refreshAccountBalance()
                }
            }

            override fun onDrawerClosed(drawerView: View) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Order matters here. The start destination must be chosen before setGraph, and the custom
     * item listener must be set after setupWithNavController, because the NavigationView keeps
     * only one listener and the custom one would otherwise be replaced.
     */
    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.top_level_nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.top_level_nav_graph)
        val homeScreenToggle = FeatureToggles.HOME_SCREEN
        // With the home screen toggle off, the graph starts on today's races instead of whatever
        // start destination the XML declares.
        if (!homeScreenToggle.enabled && graph.startDestinationId != R.id.nav_todays_races) {
            graph.setStartDestination(R.id.nav_todays_races)
        }
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_home).isVisible = homeScreenToggle.enabled
        // Passing the intent extras makes the launching intent's arguments available to the start
        // destination.
        navController.setGraph(graph, intent.extras)
        // Tells the ViewModel about every move to a destination other than the graph's start.
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            if (destination.id != controller.graph.startDestinationId) {
                drawerViewModel.onNavigateToDestination()
            }
        }
        setSupportActionBar(views.zalrolinAppToolbar)
        val appBarConfiguration = AppBarConfiguration(TOP_LEVEL_DESTINATIONS, views.zalrolinDrawerLayout)
        setupActionBarWithNavController(navController, appBarConfiguration)
        views.zalrolinAppToolbar.setupWithNavController(navController, appBarConfiguration)
        views.zalrolinNavDrawer.setupWithNavController(navController)
        // Replaces the default item handling that setupWithNavController installed, so every
        // drawer tap goes through onDrawerMenuItemSelected. setupWithNavController still keeps the
        // checked item in step with the current destination.
        views.zalrolinNavDrawer.setNavigationItemSelectedListener { menuItem ->
            onDrawerMenuItemSelected(menuItem)
        }
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_help_topics).isVisible = false
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_training_to_win).isVisible = false
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_help_line).isVisible = true
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_help_center).isVisible = true
        updateAuthenticatedMenuItemVisibility()
        if ("/assets/policy-docs/6200/notice.pdf".isNotEmpty()) {
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_affiliate_privacy_notice).apply {
                title = getString(R.string.affiliate_privacy_notice_title, "Example Wagering Company")
                isVisible = true
            }
        }
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_app_version).title =
            getString(R.string.app_version_format, versionName, versionCode)
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_license_number).title =
            getString(R.string.license_number_format, drawerViewModel.licenseNumber)

        // The event is consumed only once, so later redeliveries, such as after a configuration
        // change, are ignored. consume() gives whether the session expired, and null counts as
        // false.
        drawerViewModel.onUserLoggedOut.observe(this) { loggedOutEvent ->
            if (!loggedOutEvent.isHandled) {
                val isSessionExpired = loggedOutEvent.consume() ?: false
                closeDrawer()
                updateAuthenticatedMenuItemVisibility()
                // On these destinations an expired session leaves the current screen in place
                if (navController.currentDestination?.id in setOf(
                        R.id.nav_stable_alerts_list,
                        R.id.nav_account_tx_list,
                        R.id.nav_pending_bets,
                        R.id.nav_betslip_review,
                        R.id.nav_betslip,
                        R.id.nav_offers_list,
                        R.id.nav_settings,
                        R.id.nav_picks_hub,
                        R.id.nav_my_rewards,
                        R.id.nav_saved_cards
                    ) && isSessionExpired
                ) {
                    return@observe
                }
                // An expired session asks for login again through expiredJwtLoginLauncher. A
                // normal sign-out goes to home or races and notifies the ViewModel.
                if (isSessionExpired) {
                    expiredJwtLoginLauncher.launch(LoginActivity.newIntent(this))
                } else {
                    navController.navigateToHomeOrRaces()
                    drawerViewModel.onUserLoggedOut()
                }
            }
        }
    }

    /**
     * Hides the action bar and turns off its up indicator; showToolbar reverses both.
     */
    override fun hideToolbar() {
        supportActionBar?.hide()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Every login launched here uses REQUEST_CODE_LOGIN. When there is no passback, the id falls
     * back to NO_MENU_ITEM, so nothing runs again unless findItem finds a real item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_LOGIN -> {
                // Ensure that the menu item that caused the login gets re-invoked upon login.
                data?.let {
                    val passback = LoginActivity.getPassbackFromIntent(it)
                    val menuItemIndex = passback?.toInt() ?: NO_MENU_ITEM
                    val menuItem = views.zalrolinNavDrawer.menu.findItem(menuItemIndex)
                    // Example: a logged-out tap on My Bets sends the passback "<nav_my_bets id>".
                    // On RESULT_OK that id is found again and onDrawerMenuItemSelected runs, now
                    // with the user logged in, so it navigates. Cancelling the login leaves the
                    // screen unchanged.
                    if (resultCode == Activity.RESULT_OK && menuItem != null) {
                        onDrawerMenuItemSelected(menuItem)
                    }
                }
            }
        }
    }

    /**
     * Runs after the app reports it is initialized. It binds each feature toggle, indicator flow
     * and login state change to menu visibility, and these observers last as long as this
     * activity's lifecycle.
     */
    override fun onAppInitialized() {
        super.onAppInitialized()

        setupNavDrawerHeader()
        // How-to starts hidden; the app tutorials toggle observer below shows it again through
        // updateHowToVisibility.
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_how_to).isVisible = false

        // Respond to feature toggle changes
        drawerViewModel.offersFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_offers).isVisible = visible
        }

        drawerViewModel.chatFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_chat).isVisible = visible
        }

        drawerViewModel.evtaVioFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_my_bets).isVisible = visible
        }

        drawerViewModel.historicalResultsFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_results_replays).isVisible = visible
        }

        drawerViewModel.carryoversFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_carryovers).isVisible = visible
        }

        drawerViewModel.brineZoFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_stable_alerts).isVisible = visible
        }

        drawerViewModel.picksHubFeatureToggle().observe(this) { visible ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_picks_hub).isVisible = visible
        }

        // Home appears only when the toggle is on and the graph actually starts at home. For
        // example, with the toggle off at setup, the start becomes today's races, so home stays
        // hidden even if the toggle later turns on.
        drawerViewModel.homeScreenFeatureToggle().observe(this) { visible ->
            // Home is only shown when it is the graph's start destination
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_home).isVisible =
                visible && navController.graph.startDestinationId == R.id.nav_home
        }

        // Observe indicator changes for stable alerts
        drawerViewModel.brineZoIndicator.asLiveData().observe(this) { indicatorState ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_stable_alerts).apply {
                // The action view is replaced on every emission that carries a layout. If there is
                // no layout, the current view is kept but hidden.
                indicatorState.indicatorLayout?.let(::setActionView)
                actionView?.visibility = if (indicatorState.showIndicator && indicatorState.indicatorLayout != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Observe indicator changes for app tutorials
        drawerViewModel.appTutorialsIndicator.asLiveData().observe(this) { indicatorState ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_app_tutorials).apply {
                indicatorState.indicatorLayout?.let(::setActionView)
                actionView?.visibility = if (indicatorState.showIndicator && indicatorState.indicatorLayout != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Observe indicator changes for picks hub
        drawerViewModel.picksHubIndicator.asLiveData().observe(this) { indicatorState ->
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_picks_hub).apply {
                // Unlike the other indicators, the picks hub sets its action view only once: the
                // first layout received stays, and later layouts only change visibility.
                indicatorState.indicatorLayout?.let { layout ->
                    if (actionView == null) {
                        setActionView(layout)
                    }
                }
                actionView?.visibility = if (indicatorState.showIndicator && indicatorState.indicatorLayout != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Updates both the tutorials item and the how-to item from the same toggle value.
        drawerViewModel.appTutorialsFeatureToggle().observe(this) { visible ->
            showAppTutorials = visible
            views.zalrolinNavDrawer.menu.findItem(R.id.nav_app_tutorials).isVisible = visible
            updateHowToVisibility()
        }

        // Runs once now to match the current login state, then again on each login state change.
        updateAuthenticatedMenuItemVisibility()

        drawerViewModel.onLoginStateChange.asLiveData().observe(this) {
            updateAuthenticatedMenuItemVisibility()
        }
    }

    /**
     * Header actions go from the Compose header to drawerViewModel.onHeaderAction, come back
     * through the onHeaderAction flow and reach handleHeaderAction. A null emission, which follows
     * clearHeaderAction, is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        drawerViewModel.onHeaderAction.asLiveData().observe(this) {
            it?.let(::handleHeaderAction)
        }

        views.zalrolinNavDrawer.getHeaderView(0).findViewById<ComposeView>(R.id.compose_nav_header)
            .setContent {
                AffiliateTheme {
                    com.zalrolin.android.ui.common.CdiNavHeader(onAction = drawerViewModel::onHeaderAction, viewModel = drawerViewModel)
                }
            }

        setupNavigation()
        // Each click posts a fresh ConsumableValue, so an observer handles every click once, even
        // though LiveData redelivers its last value.
        views.zalrolinAppToolbar.setOnClickListener {
            _onToolbarClicked.postValue(ConsumableValue(Unit))
        }

        // Deep links are only processed on first launch
        if (savedInstanceState == null) {
            processDeepLink()
        }
    }

    /**
     * The NEW_TASK flag is added before handleDeepLink because NavController.handleDeepLink
     * rebuilds the back stack differently depending on the intent's task flags.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        navController.handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()

        // The coroutine is tied to this activity's lifecycle, so checkEndOfLife runs on each
        // resume and pauses while the activity is not resumed.
        lifecycleScope.launchWhenResumed {
            checkEndOfLife()
        }
    }

    private val _onToolbarClicked = MutableLiveData<ConsumableValue<Unit>>()
    override fun onToolbarClicked(): LiveData<ConsumableValue<Unit>> = _onToolbarClicked

    /**
     * With showExpandIcon, the subtitle is wrapped in the R.string.expansion format; otherwise it
     * is shown as given. The subtitle color comes from the theme's toolbarSubtitleColor attribute.
     */
    override fun setSubTitle(subtitle: String, clickable: Boolean, showExpandIcon: Boolean) {
        views.zalrolinAppToolbar.subtitle = if (showExpandIcon) {
            getString(R.string.expansion, subtitle)
        } else {
            subtitle
        }
        views.zalrolinAppToolbar.isClickable = clickable
        views.zalrolinAppToolbar.setSubtitleTextColor(resolveAttributeData(R.attr.toolbarSubtitleColor))
    }

    /**
     * A null title clears the toolbar title. A null subtitle leaves the current subtitle
     * unchanged, and a non-null one uses setSubTitle's default clickable and expand settings.
     */
    override fun setTitle(title: String?, subtitle: String?) {
        views.zalrolinAppToolbar.title = title.orEmpty()
        subtitle?.let {
            setSubTitle(it)
        }
    }

    /**
     * The flags apply only when the toolbar's layout params are AppBarLayout params; otherwise the
     * call does nothing.
     */
    override fun setToolbarScrollFlags(flags: Int) {
        (views.zalrolinAppToolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = flags
    }

    override fun showToolbar() {
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Public so other components can open or close the drawer; it flips the current open state.
     */
    fun toggleDrawerMenu() {
        with(views.zalrolinDrawerLayout) {
            if (isOpen) {
                close()
            } else {
                open()
            }
        }
    }

    /**
     * Rewards stays hidden in either login state, while logout follows the login state. This runs
     * at setup, on logout, on initialization and on each login state change.
     */
    private fun updateAuthenticatedMenuItemVisibility() {
        val isLoggedIn = drawerViewModel.isUserLoggedIn()
        with(views.zalrolinNavDrawer.menu) {
            findItem(R.id.nav_my_rewards).isVisible = false
            findItem(R.id.nav_logout).isVisible = isLoggedIn
        }
    }

    private fun updateHowToVisibility() {
        views.zalrolinNavDrawer.menu.findItem(R.id.nav_how_to).isVisible = showAppTutorials
    }

    /**
     * Inflates the DrawerNavigationBinding that the generic base activity is parameterized with.
     */
    override fun getViewBinding(): DrawerNavigationBinding =
        DrawerNavigationBinding.inflate(layoutInflater)

    companion object {
        private const val REQUEST_CODE_LOGIN = 0
        // Used as the menu id when a login result has no passback; both constants here are 0.
        private const val NO_MENU_ITEM = 0
    }
}
