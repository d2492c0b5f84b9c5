package com.zalrolin.android.ui.auth.registration.idscan

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.state.FileSelectorState
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.io.File

/** The ID scan's view model: both sides of the ID picked and sent to the stand-in backend for a prospect. */
@RunWith(RobolectricTestRunner::class)
class IDScanViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val viewModel: IDScanViewModel
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            viewModel.resetState()
            (db as AppDatabase).close()
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    init {
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        viewModel = IDScanViewModel(context, users, eventManager, SavedStateHandle(mapOf("prospectId" to "prospect-1")))
        // The upload goes with the account's session, which the final registration step leaves behind; here a sign-in.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        callWhileIdling { users.login("demo", "Racing123!") }
    }


    private fun image(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /** Picks a side's image as the gallery would hand it back. */
    private fun pick(side: Int, uri: Uri) {
        viewModel.setSelectedId(side)
        viewModel.onPermissionResult(true)
        viewModel.onFileSelected(FileSelectorState(uri))
    }

    private fun submit() {
        viewModel.submitId()
        idleMainLooperUntil { !viewModel.state.value.uploadingImage }
    }

    @Test
    fun bothSidesOfTheIdAreUploadedForTheProspect() {
        pick(0, image("front.jpg", byteArrayOf(1, 2, 3)))
        assertFalse(viewModel.state.value.isReadyToSubmit)
        pick(1, image("back.jpg", byteArrayOf(4, 5, 6)))
        assertTrue(viewModel.state.value.isReadyToSubmit)

        submit()

        assertFalse(viewModel.state.value.showError)
        assertEquals(true, viewModel.state.value.uploadSuccess.consume())
    }

    @Test
    fun anUploadTheServerRefusesShowsTheErrorAndClearingASideDisablesSubmit() {
        pick(0, image("front.jpg", byteArrayOf(1, 2, 3)))
        pick(1, image("empty.jpg", byteArrayOf()))

        submit()

        assertTrue(viewModel.state.value.showError)
        assertEquals(false, viewModel.state.value.uploadSuccess.consume())

        viewModel.onFileSelectorChanged(1)
        assertFalse(viewModel.state.value.isReadyToSubmit)
    }

    @Test
    fun leavingTheScreenAsksFirstAndClosesItOnConfirm() {
        compose.setContent { IDScanScreen(viewModel) }

        compose.onNodeWithText("NOT NOW").performClick()
        compose.onNodeWithText("Msg are you sure").assertExists()
        assertEquals(false, viewModel.closeScreen.value.peek())

        compose.onNodeWithText("BTN SUBMIT").performClick()
        assertEquals(true, viewModel.closeScreen.value.peek())
    }
}
