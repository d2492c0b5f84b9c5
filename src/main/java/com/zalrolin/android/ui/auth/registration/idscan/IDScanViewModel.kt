/*
 * Drives the two-sided ID scan screen: user actions update an IDScanState held in a flow owned by
 * UserRepository, and the screen reads it back through state. selectedID routes each picked or
 * captured image to the front (0) or back (1) side. A separate Compose state holds the
 * leave-screen confirmation dialog, whose positive answer raises closeScreen. submitId reads both
 * images through the content resolver, Base64-encodes them and uploads them, then records the
 * outcome in uploadingImage, showError and uploadSuccess.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.FileSelectorState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.readBytes
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.IOException

class IDScanViewModel(
    private val app: Application,
    private val userRepo: UserRepository,
    private val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(app) {
    /**
     * Set to a fresh ConsumableValue(true) only when the confirmation dialog is accepted.
     */
    private val closeScreenState = MutableStateFlow(ConsumableValue(false))
    val closeScreen = closeScreenState.asStateFlow()

    /**
     * The state lives in the repository, so every write below goes to the repository's flow and is
     * seen by any other reader of it.
     */
    private val mutableState = userRepo.idScanState
    val state: StateFlow<IDScanState> = mutableState

    /**
     * Dialog state is Compose state, not part of IDScanState; changes copy the current value so
     * the text and buttons stay fixed while isVisible flips.
     */
    private val alertDialogMutableState = mutableStateOf(
        AlertDialogState(
            isVisible = false,
            text = LocalizedString(resourceId = R.string.msg_are_you_sure),
            positiveButtonText = R.string.btn_submit,
            negativeButtonText = R.string.btn_cancel,
            dialogRequestId = "IDScanRequestID",
        )
    )

    val alertDialogState: AlertDialogState
        get() = alertDialogMutableState.value
    private fun setAlertDialogState(alertDialogState: AlertDialogState) {
        alertDialogMutableState.value = alertDialogState
    }

    // File selector of the side currently picked; null when no side is selected
    fun getSelectedFileSelector(): FileSelectorState? = when (state.value.selectedID) {
        0 -> mutableState.value.frontIdImageFile
        1 -> mutableState.value.backIdImageFile
        else -> null
    }

    /**
     * Opens the bottom sheet for side index; the side itself is written later by onFileSelected or
     * onImageCaptured.
     */
    fun setSelectedId(index: Int) {
        mutableState.value = mutableState.value.copy(
            selectedID = index,
            showBottomSheet = true
        )
    }

    /**
     * A null selector or a selectedID other than 0 or 1 changes nothing; otherwise the file goes
     * to that side and the selection and sheet are closed.
     */
    fun onFileSelected(fileSelector: FileSelectorState?) {
        fileSelector?.let {
            when (state.value.selectedID) {
                0 -> {
                    eventManager.logEvent(AnalyticsEvent.LexisNexisFrontPhoto())
                    mutableState.value = mutableState.value.copy(
                        frontIdImageFile = fileSelector,
                        selectedID = null,
                        showBottomSheet = false
                    )
                }
                1 -> {
                    eventManager.logEvent(AnalyticsEvent.LexisNexisBackPhoto())
                    mutableState.value = mutableState.value.copy(
                        backIdImageFile = fileSelector,
                        selectedID = null,
                        showBottomSheet = false
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * POSITIVE closes the screen and leaves the dialog visible; every other action only hides the
     * dialog.
     */
    fun onAlertDialogAction(action: AlertDialogState.Companion.AlertDialogActions) {
        when (action) {
            AlertDialogState.Companion.AlertDialogActions.POSITIVE -> {
                closeScreenState.value = ConsumableValue(true)
            }
            else -> {
                setAlertDialogState(alertDialogState.copy(isVisible = false))
            }
        }
    }

    /**
     * Works as a back action: a press closes whatever overlay is open (image review, sheet or
     * error), and only when none is open does it ask for confirmation to leave.
     */
    fun onSelectImageClick() {
        eventManager.logEvent(AnalyticsEvent.LexisNexisNvmd())
        if (state.value.viewFileURI != Uri.EMPTY || state.value.showBottomSheet || state.value.showError) {
            mutableState.value = mutableState.value.copy(
                showBottomSheet = false,
                viewFileURI = Uri.EMPTY,
                showError = false
            )
        } else {
            setAlertDialogState(alertDialogState.copy(isVisible = true))
        }
    }

    /**
     * Unlike onFileSelected, this keeps selectedID and the sheet as they are, and sends any
     * selectedID other than 0, null included, to the back side.
     */
    fun onImageCaptured(fileSelector: FileSelectorState) {
        when (state.value.selectedID) {
            0 -> {
                eventManager.logEvent(AnalyticsEvent.LexisNexisFrontPhoto())
                mutableState.value = mutableState.value.copy(frontIdImageFile = fileSelector)
            }
            else -> {
                eventManager.logEvent(AnalyticsEvent.LexisNexisBackPhoto())
                mutableState.value = mutableState.value.copy(backIdImageFile = fileSelector)
            }
        }
    }

    /**
     * Clears one side to an empty FileSelectorState, which makes isReadyToSubmit false; index 0 is
     * front, any other value back.
     */
    fun onFileSelectorChanged(index: Int) {
        mutableState.value = when (index) {
            0 -> mutableState.value.copy(
                frontIdImageFile = FileSelectorState(),
                selectedID = null,
                showBottomSheet = false
            )
            else -> mutableState.value.copy(
                backIdImageFile = FileSelectorState(),
                selectedID = null,
                showBottomSheet = false
            )
        }
    }

    /**
     * A non-empty viewFileURI counts as an open image review in onSelectImageClick; index 0 shows
     * the front, any other the back.
     */
    fun onViewImageClick(index: Int) {
        mutableState.value = mutableState.value.copy(
            viewFileURI = when (index) {
                0 -> state.value.frontIdImageFile.fileUri
                else -> state.value.backIdImageFile.fileUri
            }
        )
    }

    fun dismissBottomSheet() {
        onBottomSheetClosed()
    }

    /**
     * The sheet opens only on a granted permission; a denial also closes an open sheet.
     */
    fun onPermissionResult(permissionGranted: Boolean) {
        mutableState.value = mutableState.value.copy(
            showBottomSheet = permissionGranted,
            permissionGranted = permissionGranted
        )
    }

    /**
     * uploadingImage is set before the coroutine starts so the UI sees the upload at once; the
     * URIs are read from state inside the coroutine, when it runs.
     */
    fun submitId() {
        eventManager.logEvent(AnalyticsEvent.LexisNexisSubmit())
        mutableState.value = mutableState.value.copy(uploadingImage = true)

        viewModelScope.launch {
            var hadError = false
            try {

                val contentResolver = app.contentResolver
                // If a URI is still Uri.EMPTY or cannot be opened, openInputStream throws; I/O
                // and permission failures are caught below and count as a failed upload.
                val frontImageInputStream = contentResolver?.openInputStream(state.value.frontIdImageFile.fileUri)
                val frontImageBytes = frontImageInputStream?.readBytes()

                val backImageInputStream = contentResolver?.openInputStream(state.value.backIdImageFile.fileUri)
                val backImageBytes = backImageInputStream?.readBytes()

                // A null content resolver or stream leaves the bytes null and counts as a failure
                // without calling the server.
                if (frontImageBytes == null || backImageBytes == null) {
                    hadError = true
                } else {
                    // NO_WRAP keeps each encoded image on one line with no inserted line breaks.
                    val idFrontImageBase64String = Base64.encodeToString(frontImageBytes, Base64.NO_WRAP)
                    val idBackImageBase64String = Base64.encodeToString(backImageBytes, Base64.NO_WRAP)

                    // Without a prospectId in the saved state the upload is sent with an empty id;
                    // a false result marks an error.
                    val result = userRepo.uploadIdScan(
                        id = savedStateHandle.get<String>("prospectId") ?: String.empty(),
                        base64FrontId = idFrontImageBase64String,
                        base64BackId = idBackImageBase64String
                    )
                    hadError = !result
                }
            } catch(cdiNetworkException: CdiNetworkException) {
                hadError = true
                eventManager.logException(cdiNetworkException, LoggableExceptionTypes.REGISTRATION)
            } catch (ioException: IOException) {
                hadError = true
            } catch (securityException: SecurityException) {
                hadError = true
            } finally {
                // Whichever caught branch ran, this clears uploadingImage and sets showError and
                // uploadSuccess as opposites from hadError.
                mutableState.value = mutableState.value.copy(
                    uploadingImage = false,
                    showError = hadError,
                    uploadSuccess = ConsumableValue(!hadError)
                )
            }

        }
    }

    fun onBottomSheetClosed() {
        mutableState.value = mutableState.value.copy(showBottomSheet = false)
    }

    /**
     * Retries from scratch, re-reading both images from their current URIs.
     */
    fun onRetryClick() {
        submitId()
    }

    /**
     * Replaces the repository-held state with defaults, clearing both images and every flag.
     */
    fun resetState() {
        mutableState.value = IDScanState()
    }

    companion object
}
