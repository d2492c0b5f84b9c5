/*
 * Holds a selected file's Uri and label, starting from Uri.EMPTY and visible.
 */
package com.zalrolin.android.ui.common.state

import android.net.Uri
import com.zalrolin.android.utilities.empty

data class FileSelectorState(
    val fileUri: Uri = Uri.EMPTY,
    val label: String = String.empty(),
    val isVisible: Boolean = true
)
