/*
 * Holds the ID scan screen's UI state as one immutable value, replaced by copy on every change;
 * selectedID marks the side being edited, 0 front, 1 back.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import android.net.Uri
import com.zalrolin.android.ui.common.state.FileSelectorState
import com.zalrolin.android.utilities.ConsumableValue

data class IDScanState(
    val frontIdImageFile: FileSelectorState = FileSelectorState(),
    val backIdImageFile: FileSelectorState = FileSelectorState(),
    val selectedID: Int? = null,
    val showBottomSheet: Boolean = false,
    val permissionGranted: Boolean = false,
    val showImageReview: Boolean = false,
    val viewFileURI: Uri = Uri.EMPTY,
    val showError: Boolean = false,
    val uploadingImage: Boolean = false,
    val uploadSuccess: ConsumableValue<Boolean> = ConsumableValue(false),
) {
    /**
     * True only when both sides have a non-empty URI and are marked visible.
     */
    val isReadyToSubmit get() = frontIdImageFile.fileUri != Uri.EMPTY && frontIdImageFile.isVisible && backIdImageFile.fileUri != Uri.EMPTY && backIdImageFile.isVisible

    companion object
}
