/*
 * Drives the ID-scan view model the way the screen would: each side's image is picked and
 * submitted, then the resulting state and one-shot events are checked. Two tests render
 * IDScanScreen itself. Setup registers a prospect and creates the account, then hands the saved
 * prospect id to the view model through SavedStateHandle. Images are files written to the cache
 * directory, or a content Uri served through Robolectric's shadow content resolver. The closing
 * rule resets the view model and closes the backend only after the compose chain has finished.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import testing.appObject
import testing.app
import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.RegistrationResult
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.state.FileSelectorState
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import ui.theme.affiliate.AffiliateTheme
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FilterInputStream

/** The ID scan's view model: both sides of the ID picked and sent to the stand-in backend for a prospect sent to the scan. */
@RunWith(RobolectricTestRunner::class)
class IDScanViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val viewModel: IDScanViewModel
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            viewModel.resetState()
            backend.close()
        }
    }

    /**
     * Order 1 puts the hosted compose chain inside closing, so this chain is torn down first.
     */
    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    init {
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        // The upload goes in the session the final registration step opens for a person the identity records do not hold.
        val prospect = Prospect(firstName = "Grace", lastName = "Hopper", email = "grace@example.com", zip = "40202", state = "KY",
            dob = "12091980", userName = "graceh", password = "Engine123!", ssn = "1906")
        // The cast throws unless saving the prospect succeeded, which fails setup; the returned
        // uuid becomes both the account's id and the prospectId the view model reads.
        val id = callWhileIdling { (users.saveProspect(prospect) as RegistrationResult.Success).uuid }
        callWhileIdling { users.createAccount(prospect.copy(id = id)) }
        viewModel = IDScanViewModel(context, users, eventManager, SavedStateHandle(mapOf("prospectId" to id)))
    }


    /**
     * Writes the bytes to a cache file under name and returns its file Uri; tests that reuse a
     * name overwrite the earlier file.
     */
    private fun image(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /** Picks a side's image as the gallery would hand it back. */
    private fun pick(side: Int, uri: Uri) {
        // The side is set first so the file lands in that slot; the tests use 0 for the front and
        // 1 for the back. Permission is then reported granted before the file arrives.
        viewModel.setSelectedId(side)
        viewModel.onPermissionResult(true)
        viewModel.onFileSelected(FileSelectorState(uri))
    }

    private fun submit() {
        viewModel.submitId()
        // Returns once the upload is no longer in progress, whether it succeeded or failed.
        idleMainLooperUntil { !viewModel.state.value.uploadingImage }
    }

    @Test
    fun bothSidesOfTheIdAreUploadedForTheProspect() {
        pick(0, image("front.jpg", byteArrayOf(1, 2, 3)))
        // One side alone is not enough to submit.
        assertFalse(viewModel.state.value.isReadyToSubmit)
        pick(1, image("back.jpg", byteArrayOf(4, 5, 6)))
        assertTrue(viewModel.state.value.isReadyToSubmit)

        submit()

        assertFalse(viewModel.state.value.showError)
        // consume() takes the one-shot upload result; true means the upload went through.
        assertEquals(true, viewModel.state.value.uploadSuccess.consume())
    }

    @Test
    fun anUploadTheServerRefusesShowsTheErrorAndClearingASideDisablesSubmit() {
        pick(0, image("front.jpg", byteArrayOf(1, 2, 3)))
        // A zero-byte back image, which the backend refuses.
        pick(1, image("empty.jpg", byteArrayOf()))

        submit()

        assertTrue(viewModel.state.value.showError)
        assertEquals(false, viewModel.state.value.uploadSuccess.consume())

        // Clearing the back side (1) removes its image, so submit is disabled again.
        viewModel.onFileSelectorChanged(1)
        assertFalse(viewModel.state.value.isReadyToSubmit)
    }

    @Test
    fun anImageFromAProviderThatReportsNoBytesAvailableIsUploadedWhole() {
        // a provider's stream (a pipe, say) may report 0 available() before its bytes arrive
        val front = Uri.parse("content://media/external/images/media/7")
        // Robolectric's shadow resolver serves this Uri from the wrapped stream. read() still
        // yields all three bytes while available() always reports 0, so the expected success needs
        // the whole stream read rather than a size taken from available().
        shadowOf(context.contentResolver).registerInputStream(front,
            object : FilterInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 3))) { override fun available() = 0 })
        pick(0, front)
        pick(1, image("back.jpg", byteArrayOf(4, 5, 6)))

        submit()

        assertFalse(viewModel.state.value.showError)
        assertEquals(true, viewModel.state.value.uploadSuccess.consume())
    }

    @Test
    fun anImageThatCanNoLongerBeReadShowsTheError() {
        val back = image("back.jpg", byteArrayOf(4, 5, 6))
        pick(0, image("front.jpg", byteArrayOf(1, 2, 3)))
        pick(1, back)
        // The file is deleted after it was picked, so reading it at submit time fails.
        File(back.path!!).delete()

        submit()

        assertTrue(viewModel.state.value.showError)
        assertEquals(false, viewModel.state.value.uploadSuccess.consume())
    }

    @Test
    fun leavingTheScreenAsksFirstAndClosesItOnConfirm() {
        compose.setContent { IDScanScreen(viewModel) }

        // NOT NOW opens a confirmation first; peek() reads closeScreen without consuming it, and
        // the value stays false until CONFIRM is pressed.
        compose.onNodeWithText("NOT NOW").performClick()
        compose.onNodeWithText("Are you sure you want to submit these photos?").assertExists()
        assertEquals(false, viewModel.closeScreen.value.peek())

        compose.onNodeWithText("CONFIRM").performClick()
        assertEquals(true, viewModel.closeScreen.value.peek())
    }

    @Test
    fun theContactLineReadsOnTheScreensBackground() {
        var background = Color.Unspecified
        // The background is captured from inside the theme, so the check uses the exact colour the
        // screen sits on.
        compose.setContent { AffiliateTheme { background = MaterialTheme.colors.background; IDScanScreen(viewModel) } }

        val contact = mutableListOf<TextLayoutResult>()
        // onNodeWithText requires exactly one unmerged node containing CONTACT, and single()
        // requires exactly one layout result from it.
        compose.onNodeWithText("CONTACT", substring = true, useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(contact) }
        // compositeOver blends any transparency in the text colour onto the background before
        // luminance is taken.
        val text = contact.single().layoutInput.style.color.compositeOver(background).luminance()
        // the contrast of the text on the scaffold's background (the theme's primary, black, gave 2.1)
        assertTrue((maxOf(text, background.luminance()) + 0.05f) / (minOf(text, background.luminance()) + 0.05f) > 3f)
    }
}
