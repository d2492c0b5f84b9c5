/*
 * Builds a NavController on the app's top-level graph whose fragment destinations are handled by a
 * navigator that creates no fragments. Tests can then check where navigation went without a
 * fragment host.
 */
package testing

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import com.zalrolin.android.R

/** Stands for the fragment navigator: a destination becomes current without a fragment being made. */
@Navigator.Name("fragment")
private class DestinationOnlyNavigator : Navigator<NavDestination>() {
    /**
     * Registered under the name "fragment", this navigator supplies the navigator the graph's
     * fragment destinations ask for, and they inflate as plain NavDestination.
     */
    override fun createDestination() = NavDestination(this)
}

/** A controller on the app's drawer graph, started at [start], whose fragment destinations only record where it went. */
fun graphNavController(context: Context, start: Int): NavController = NavController(context).apply {
    navigatorProvider.addNavigator(DestinationOnlyNavigator())
    // The navigator is added before the graph is set because inflation looks navigators up by
    // name. The start destination is changed before assignment, so the controller starts at start.
    graph = navInflater.inflate(R.navigation.top_level_nav_graph).also { it.setStartDestination(start) }
}
