/*
 * Builds a NavHostController on the app's top-level graph whose fragment destinations only record
 * where navigation went and create no fragments. It can optionally hold the entries' saved state
 * in a given ViewModelStore.
 */
package testing

import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.zalrolin.android.R

/**
 * The drawer's graph (top_level_nav_graph) from [start] on a controller that only records where it
 * goes: its fragment destinations are entered with their arguments, no fragment is made; entries keep
 * their saved state in [store], where given. Set it on a view above the screen's
 * (`Navigation.setViewNavController`) for `findNavController()` to find it.
 */
fun recordingNavController(context: Context, start: Int, store: ViewModelStore? = null): NavHostController =
    NavHostController(context).apply {
        // The store has to be set before the graph, because NavController refuses a new
        // ViewModelStore once its back stack has entries.
        store?.let { setViewModelStore(it) }
        navigatorProvider.addNavigator(RecordingNavigator())
        // The recording navigator is added first, so inflation finds a "fragment" navigator for
        // every fragment destination, and the start is changed before the graph is assigned.
        graph = navInflater.inflate(R.navigation.top_level_nav_graph).apply { setStartDestination(start) }
    }

@Navigator.Name("fragment")
private class RecordingNavigator : Navigator<NavDestination>() {
    /**
     * Making plain NavDestination objects means entering a destination records it and its
     * arguments, with no fragment behind it.
     */
    override fun createDestination() = NavDestination(this)
}
