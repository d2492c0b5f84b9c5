/*
 * Checks MelvoTecWebLinkViewModel against the backend through a MelvoTecRepository built on the
 * app's VolleyCdiApi. The test passes a link action through a SavedStateHandle, calls
 * onViewInitialized, idles the main looper until the web view state has a URL, and then compares
 * the whole state.
 */
package com.zalrolin.android.features.melvotec

import testing.appObject
import testing.app
import androidx.lifecycle.SavedStateHandle
import com.zalrolin.android.R
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.MelvoTecRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The bet-share link page's view model on the app's MelvoTecRepository, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MelvoTecWebLinkViewModelTest {
    private val backend = StandInBackend()
    /**
     * Assigned in init from the app's VolleyCdiApi, so the view model uses the app's networking
     * against this backend.
     */
    private val repository: MelvoTecRepository

    init {
        val eventManager = app.eventManager
        repository = MelvoTecRepository(appObject<VolleyCdiApi>())
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun theCaptainsRulesLinkOpensTheCaptainsRulesPage() {
        val viewModel = MelvoTecWebLinkViewModel(app, repository,
            SavedStateHandle(mapOf("linkAction" to LinkAction.RulesMelvoTecCaptain)))
        viewModel.onViewInitialized()
        // Volley answers on the main looper, where the view model's coroutine also resumes.
        idleMainLooperUntil { viewModel.webViewState.value.webUrl != null }
        // The URL comes from the backend, and the title is the payment_agreement_link string
        // resource.
        assertEquals(WebViewState("https://support.example/bet-share/captain-rules",
            app.getString(R.string.payment_agreement_link)), viewModel.webViewState.value)
    }
}
