/*
 * Creates the application's dependency component lazily and injects the app exactly once, at the
 * start of onCreate. Activities and fragments reach the same component through generatedComponent.
 */
package com.zalrolin.android

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

/**
 * The base ZalrolinApp extends, in the place of the class Hilt generates for it: it builds the app's
 * component (DaggerZalrolinComponent) on first use, and fills ZalrolinApp's @Inject fields through
 * injectZalrolinApp before onCreate's body runs. Activities and fragments reach the component
 * through this holder.
 */
abstract class BaseInjectApplication : BaseApplication(), GeneratedComponentManagerHolder {

    /**
     * The lambda runs only when the component is first requested. It passes this application as
     * the context for the component's context module.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerZalrolinComponent.builder()
            .setContextModule(ApplicationContextModule(this))
            .build()
    }

    /**
     * Guards injection, so a second call to onCreate does not inject the fields again.
     */
    private var injected = false

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ZalrolinAppComponent).injectZalrolinApp(UnsafeCasts.unsafeCast(this))
        }
        // super.onCreate runs after injection, so any work it starts can already reach the
        // injected fields.
        super.onCreate()
    }
}
