/*
 * Contract an Activity implements so callers can set titles, show or hide the toolbar, set scroll
 * flags and observe clicks as consumable events.
 */
package com.zalrolin.android.features

import androidx.lifecycle.LiveData
import com.zalrolin.android.utilities.ConsumableValue

interface ToolbarContainer {
    fun onToolbarClicked(): LiveData<ConsumableValue<Unit>>

    fun setTitle(title: String?, subtitle: String? = null)

    fun setSubTitle(subtitle: String, clickable: Boolean = false, showExpandIcon: Boolean = false)

    fun hideToolbar()

    fun showToolbar()

    fun setToolbarScrollFlags(flags: Int)
}
