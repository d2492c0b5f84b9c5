package com.zalrolin.android.features.about

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The terms screen's view model on the app's UserRepository and Volley client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TermsConditionsViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val users: UserRepository

    init {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        users = appObject<UserRepository>()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun termsAreFetchedFromTheServerAndShownWithTheBackArrowAskedFor() {
        val viewModel = TermsConditionsViewModel(users, SavedStateHandle(mapOf("showBackArrow" to true)))
        viewModel.onViewInitialized()
        assertTrue(viewModel.uiState.value.isLoading)
        // Volley answers on the main looper, where the view model's coroutine also resumes.
        idleMainLooperUntil { !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        assertEquals("Wagering is for entertainment. You must be 21 or older and in an eligible state.", state.content)
        assertNull(state.errorRes)
        assertTrue(state.showBackArrow)
    }
}
