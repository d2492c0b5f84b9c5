/*
 * Builds a RuleChain whose outer rule registers ComponentActivity in Robolectric's package manager
 * as a launcher activity. Only then does the wrapped compose rule run and start it.
 */
package com.zalrolin.android

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * The app manifest declares no host activity for a compose rule (Gradle would merge ui-test-manifest's);
 * this registers ComponentActivity with Robolectric before [rule] starts it.
 */
fun hostedComposeRule(rule: ComposeContentTestRule): RuleChain = RuleChain.outerRule(object : ExternalResource() {
    // Because the rule is the outer one in the chain, this runs before the compose rule's own
    // setup.
    override fun before() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val host = ComponentName(context, ComponentActivity::class.java)
        // An entry that is already registered is left alone, so repeated tests add nothing twice.
        shadowOf(context.packageManager).addActivityIfNotPresent(host)
        // Gives the registered activity a MAIN/LAUNCHER intent filter, so resolving intents
        // against this package manager finds it.
        shadowOf(context.packageManager).addIntentFilterForActivity(
            host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }
}).around(rule)
