package testing

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf

/**
 * A host for the app's Hilt fragments while no Hilt application runs the tests: it stands in for the
 * generated component, so a fragment attaches, [Graph.inject] sets its members and `by viewModels()`
 * makes each view model with [Graph.viewModels] on the SavedStateHandle Hilt hands over (the
 * fragment's arguments). Set [graph] before the activity starts; [register] it with the package manager;
 * run the test on [App] (`@Config(application = HiltTestActivity.App::class)`).
 */
open class HiltTestActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    class Graph(
        val fragments: List<Class<out Fragment>>,
        val viewModels: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel>,
        val inject: (Fragment) -> Unit = {}
    )

    private val component: Any = graph.let { graph ->
        var handle = SavedStateHandle()
        val viewModels = proxy(ViewModelComponentBuilder::class.java, ViewModelComponent::class.java,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) { self, name, args ->
            when (name) {
                "savedStateHandle" -> self.also { handle = args[0] as SavedStateHandle }
                "getHiltViewModelMap" -> graph.viewModels.mapValues { (_, make) -> Provider { make(handle) } }
                "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
                else -> self // the builder hands itself on, build() gives the component
            }
        }
        val factories = DefaultViewModelFactories.InternalFactoryFactory::class.java
            .getDeclaredConstructor(Map::class.java, ViewModelComponentBuilder::class.java)
            .apply { isAccessible = true }
            .newInstance(graph.viewModels.keys.associateWith { true }, viewModels)
        proxy(FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java, FragmentComponentBuilder::class.java,
            FragmentComponent::class.java, FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java,
            DefaultViewModelFactories.FragmentEntryPoint::class.java,
            *graph.fragments.map { Class.forName(it.name + "_GeneratedInjector") }.toTypedArray()) { self, name, args ->
            when {
                name == "getDisableFragmentGetContextFix" -> emptySet<Boolean>()
                name == "getHiltInternalFactoryFactory" -> factories
                name.startsWith("inject") -> graph.inject(args[0] as Fragment)
                else -> self
            }
        }
    }

    /** The application's part of the stand-in: Hilt's flags at their defaults. */
    class App : Application(), GeneratedComponentManager<Any> {
        private val component = proxy(FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java) { _, _, _ -> emptySet<Boolean>() }
        override fun generatedComponent(): Any = component
    }

    override fun generatedComponent(): Any = component

    companion object {
        lateinit var graph: Graph

        /** Declares the activity ([type], this one or a subclass) to Robolectric's package manager, as a manifest would. */
        fun register(type: Class<out HiltTestActivity> = HiltTestActivity::class.java) {
            val context: Context = ApplicationProvider.getApplicationContext()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, type))
        }
    }
}

/** A component made of [types], answering each call through [answer] (name and arguments). */
private fun proxy(vararg types: Class<*>, answer: (Any, String, Array<Any?>) -> Any?): Any =
    Proxy.newProxyInstance(HiltTestActivity::class.java.classLoader, arrayOf(GeneratedComponent::class.java, *types)) { self, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(self)
            "equals" -> self === args[0]
            "toString" -> "HiltTestActivity.component"
            else -> answer(self, method.name, args ?: emptyArray())
        }
    }
