package com.zalrolin.android.ui.common

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.common.state.onSsnBannerToggledState
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SsnCollectionViewTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theBannerOpensTheFormNamingTheWinningsAndOffersToHideIt() {
        compose.setContent {
            var state by remember { mutableStateOf(SsnCollectionViewState(winningAmount = "$512.40")) }
            SSNCollectionView(state = state, onSubmit = { state = state.onSsnBannerToggledState() })
        }
        val title = context.getString(R.string.ssn_collection_title, "$512.40").uppercase()
        compose.onNodeWithText(title).assertDoesNotExist()

        compose.onNodeWithText(context.getString(R.string.what_is_this_interested).uppercase()).performClick()
        compose.onNodeWithText(title).assertExists()
        compose.onNodeWithText(context.getString(R.string.hide)).performClick()
        compose.onNodeWithText(title).assertDoesNotExist()
    }
}
