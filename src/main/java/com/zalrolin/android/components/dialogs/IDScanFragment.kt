package com.zalrolin.android.components.dialogs

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.ui.auth.registration.idscan.IDScanScreen
import com.zalrolin.android.ui.auth.registration.idscan.IDScanState
import com.zalrolin.android.ui.auth.registration.idscan.IDScanViewModel
import com.zalrolin.android.ui.common.state.FileSelectorState
import com.zalrolin.android.utilities.ConsumableValue
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

@AndroidEntryPoint
class IDScanFragment : Hilt_IDScanFragment() {

    private val viewModel by viewModels<IDScanViewModel>()

    // date formater pattern
    private val datePattern = "yyyyMMdd_HHmmss"

    // image string constant
    private val imagePrefix = "IMG_"

    // file provider authority
    private val fileProviderAuthority = "com.dkhorse.android.fileprovider"

    // activity result launcher for taking picture
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            onCameraResult(result)
        }

    // activity result launcher for picking image from gallery
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onGalleryResult(uri)
        }

    private fun onCameraResult(result: Boolean) {
        // TakePicture reports only success; the image itself was already written to the uri stored
        // in showCamera.
        if (result) {
            // set the photo to visible
            viewModel.onFileSelected(viewModel.getSelectedFileSelector()?.copy(isVisible = true))
        }
    }

    /**
     * Builds a time-stamped image file name
     */
    @SuppressLint("SimpleDateFormat")
    private fun buildImageFileName(): String {
        // With the pattern yyyyMMdd_HHmmss, a capture at 14:05:09 on a given day gives a name like
        // IMG_20240101_140509, so two shots in the same second share a name.
        val timeStamp = SimpleDateFormat(datePattern).format(Calendar.getInstance().time)
        return "$imagePrefix$timeStamp"
    }

    /**
     * Creates the target image entry and returns its uri
     */
    private fun createImageUri(): Uri {
        // From Android 10 the photo goes through MediaStore into the shared DCIM folder; older
        // versions write to the app's own external DCIM directory, shared through the
        // FileProvider.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getting the contentResolver
            val resolver = requireContext().contentResolver

            // creating file name with current date and time
            val fileNameWithJpg = "${buildImageFileName()}.jpg"

            // preparing required content
            val content = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameWithJpg)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // A relative path is only accepted by MediaStore from Android 10, which is why
                // this branch is gated.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/")
            }

            // creating content uri and insert content in
            // external media directory
            val contentUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content)
                    ?: throw Exception("could not create image file")

            // return content uri
            contentUri
        } else {
            // If version lower then Android 10,
            // create file with name
            val fileName = buildImageFileName()
            // fetching the app's external DCIM directory
            val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)

            // file reference in directory
            val photoFile = File(storageDir, fileName)

            // getting uri from file provider
            val myFileName = FileProvider.getUriForFile(
                requireContext(),
                fileProviderAuthority,
                photoFile
            )

            myFileName
        }
        return uri
    }

    // method is called after user select photo from gallery
    private fun onGalleryResult(uri: Uri?) {
        if (uri != null) {
            val file = FileSelectorState(uri)

            // Update ViewModel
            viewModel.onFileSelected(file)
        }
    }

    private fun onCloseScreen(event: ConsumableValue<Boolean>) {
        // consume() yields the value once, so a replay of the same event on view recreation does
        // not finish the activity again.
        if (event.consume() == true) {
            viewModel.resetState()
            activity?.finish()
        }
    }

    private fun onScanResult(state: IDScanState) {
        // The upload result is consumed so returning to this view does not pop the back stack a
        // second time.
        val result = state.uploadSuccess.consume()
        if (result == true) {
            viewModel.resetState()
            val navController = findNavController()
            val registrationBackStackEntry =
                navController.previousBackStackEntry
            if (registrationBackStackEntry != null) {
                // Set a result on the previous back stack entry
                registrationBackStackEntry.savedStateHandle["IDScanSuccess"] =
                    true
            }

            // Navigate back
            navController.popBackStack()
        }
    }

    /**
     * launch gallery to select the image file(s)
     */
    private fun launchGallery() {
        // close bottom sheet
        viewModel.dismissBottomSheet()
        // launching image picker
        pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // method is called to open the application details settings screen
    private fun openSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        // Without an attached activity no package name is known, and the settings screen is simply
        // not opened.
        activity?.let {
            intent.data = Uri.fromParts("package", it.packageName, null)
            startActivity(intent)
        }
    }

    // launching camera to take photo
    private fun showCamera() {
        viewModel.onSelectImageClick()
        // The camera flow is registered before the file exists; if the target entry cannot be
        // created the camera is never launched, so no result arrives.
        val uri = try {
            createImageUri()
        } catch (ignored: Exception) {
            // error while creating file
            return
        }
        // The selection is stored hidden before launch so onCameraResult can reveal it; on a
        // cancelled or failed capture it stays invisible.
        viewModel.onImageCaptured(FileSelectorState(uri, isVisible = false))
        takePictureLauncher.launch(uri)
    }

    /**
     * Composable content of this screen.
     */
    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            IDScanScreen(
                viewModel = viewModel,
                launchCamera = ::showCamera,
                launchPhoto = ::launchGallery,
                onPermissionDeniedClick = ::openSettings,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner so they stop with the view rather than the
        // fragment.
        viewModel.closeScreen.asLiveData().observe(viewLifecycleOwner) { onCloseScreen(it) }
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { onScanResult(it) }
    }

    companion object {
        // simple tag name
        private val TAG = IDScanFragment::class.java.simpleName
    }
}
