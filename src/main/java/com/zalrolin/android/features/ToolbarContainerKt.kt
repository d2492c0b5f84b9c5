/*
 * Gives an Activity as a ToolbarContainer when it implements one, else null.
 */
@file:JvmName("ToolbarContainerKt")

package com.zalrolin.android.features

import android.app.Activity

val Activity.toolbarContainer: ToolbarContainer? get() = this as? ToolbarContainer
