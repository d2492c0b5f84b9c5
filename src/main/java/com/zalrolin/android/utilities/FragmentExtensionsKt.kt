/*
 * Lazy lookups for a navigation controller and for child views, resolved on first access rather
 * than at declaration.
 */
package com.zalrolin.android.utilities

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlin.LazyThreadSafetyMode

/**
 * NONE mode skips locking, so first access belongs on one thread; the cast fails if the container
 * holds no NavHostFragment at that moment.
 */
fun FragmentActivity.lazyNavController(fragmentContainerId: Int) = lazy(LazyThreadSafetyMode.NONE) {
        navControllerOf(this, fragmentContainerId)
    }

private fun navControllerOf(activity: FragmentActivity, fragmentContainerId: Int) =
    (activity.supportFragmentManager.findFragmentById(
        fragmentContainerId
    ) as NavHostFragment).navController

fun <T : View> View.lazyFindView(@IdRes idRes: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { findView(idRes) }

@Suppress("UNCHECKED_CAST")
private fun <T : View> View.findView(@IdRes idRes: Int) =
    findViewById<View>(idRes) as T
