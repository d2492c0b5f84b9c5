/*
 * Provides a FragmentActivity that builds a Hilt activity component under the application's
 * component. Hilt fragments added to it get their members and view models as they would in the
 * app. The register helper must declare the activity to Robolectric's package manager before it is
 * launched.
 */
package testing

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.robolectric.Shadows.shadowOf

/**
 * A host for the app's Hilt fragments, as the drawer activity is to them: its component is an
 * activity component of the app's (ZalrolinApp's), so a fragment gets its members and its view models
 * as in the app. [register] it with the package manager before it starts.
 */
open class HiltTestActivity : FragmentActivity(), GeneratedComponentManagerHolder {
    /**
     * The component manager is lazy, so it is made on first use, once the activity exists.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before any fragment asks for a view model, an invalid saved-state holder is filled with
        // the activity's default creation extras, so view models built with a SavedStateHandle can
        // be created.
        componentManager.savedStateHandleHolder.run { if (isInvalid) setExtras(defaultViewModelCreationExtras) }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        /** Declares the activity ([type], this one or a subclass) to Robolectric's package manager, as a manifest would. */
        fun register(type: Class<out HiltTestActivity> = HiltTestActivity::class.java) {
            val context: Context = ApplicationProvider.getApplicationContext()
            // addActivityIfNotPresent lets the same class be registered more than once without
            // harm.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, type))
        }
    }
}
