/*
 * Drives AccountProfileViewModel against a backend opened for each test, with a user signed in
 * before the view model is built. Each edit test opens a form with onEditAction and types into the
 * fields of myAccountProfileState. It watches updateButtonState follow validation, then calls
 * onUpdateClicked and idles the main looper until updateResult is set. The saved value is read
 * back from UserRepository.accountFlow and from the state the view model shows after
 * onOkButtonClick. The screen tests do the same through AccountProfileScreen, and one also draws
 * it to measure a label's contrast.
 */
package com.zalrolin.android.features.account

import testing.appObject
import testing.app
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.models.account.AccountProfileUpdateResultState
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.CryptoManager
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.utilities.FormValidator
import kotlinx.coroutines.Dispatchers
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zalrolin.android.R
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.account.myaccount.AccountProfileScreen
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import ui.theme.affiliate.AffiliateTheme

/** Edits on the account profile, validated by its view model and saved to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountProfileViewModelTest {
    /**
     * Opened as the instance is built, so it exists before the init block signs in; only the
     * order-0 rule closes it.
     */
    private val backend = StandInBackend()
    /**
     * Created here and handed to hostedComposeRule rather than annotated itself, so it runs inside
     * the chain at order 1.
     */
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            backend.close()
        }
    }

    /**
     * Order 1 sits inside order 0, so this chain's teardown finishes before closing.after closes
     * the backend.
     */
    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val users: UserRepository
    private val viewModel: AccountProfileViewModel
    /**
     * Passed to onEditAction and onUpdateClicked; its CryptoManager is built on the application
     * context and shares the app's event manager.
     */
    private val biometrics = object : BiometricsProvider {
        override val cryptographyManager = CryptoManager(context, eventManager)
        override val biometricsContext: Context = context
    }

    /**
     * Runs after the field initialisers above, so context and eventManager are already set.
     * callWhileIdling makes the login finish before the view model is built with a fresh
     * SavedStateHandle and FormValidator.
     */
    init {
        val api = appObject<VolleyCdiApi>()
        val settings = appObject<UserSettings>()
        users = appObject<UserRepository>()
        callWhileIdling { users.login("demo", "Racing123!") }
        viewModel = AccountProfileViewModel(context, users, FundingRepository(api, eventManager, Dispatchers.IO),
            eventManager, SavedStateHandle(), FormValidator(), settings)
        // Blocks until the state carries the signed-in user name, so every test starts from a
        // loaded profile rather than an empty one.
        idleMainLooperUntil { viewModel.myAccountProfileState.user.userName == "demo" }
    }


    /**
     * Getters, not stored values, so each read sees the state as it is at that moment.
     */
    private val fields get() = viewModel.myAccountProfileState.fields
    private val updateEnabled get() = viewModel.myAccountProfileState.updateButtonState.isEnabled

    /**
     * Starts the save and idles until updateResult is set, so callers compare against the settled
     * result. The type stays nullable because it is the state property's type.
     */
    private fun update(): AccountProfileUpdateResultState? {
        viewModel.onUpdateClicked(biometrics)
        idleMainLooperUntil { viewModel.myAccountProfileState.updateResult != null }
        return viewModel.myAccountProfileState.updateResult
    }

    @Test
    fun aNewPhoneNumberIsSavedAndShownOnTheProfile() {
        // With no new number entered the form is not valid, so the update button starts disabled.
        viewModel.onEditAction(MyAccountEditFields.Phone, biometrics, Fragment())
        assertFalse(updateEnabled)
        fields.phoneSection.updateValue("5025550199")
        assertTrue(updateEnabled)

        assertEquals(AccountProfileUpdateResultState.Success, update())
        // The number must reach the repository's account flow, not only the form's state.
        assertEquals("5025550199", users.accountFlow.value.cellPhone)
        // OK closes the result and the form; the profile shows the saved number.
        viewModel.onOkButtonClick()
        // A null editField means no edit form is open any more.
        assertEquals(null, viewModel.myAccountProfileState.editField)
        assertEquals("5025550199", viewModel.myAccountProfileState.user.cellPhone)
    }

    @Test
    fun anEmailChangeNeedsAMatchingConfirmationAndTheAccountPassword() {
        viewModel.onEditAction(MyAccountEditFields.Email, biometrics, Fragment())
        fields.emailAddress.updateValue("dana@example.org")
        // The confirmation differs from the address only in its last part, so validation keeps
        // update disabled even with a password filled in.
        fields.confirmationEmailSection.updateValue("dana@example.com")
        fields.passwordSection.updateValue("wrong")
        assertFalse(updateEnabled)
        fields.confirmationEmailSection.updateValue("dana@example.org")
        // Matching addresses enable update although the password is wrong: the form checks the
        // match, and only the backend checks the password.
        assertTrue(updateEnabled)

        // The backend refuses the wrong password; a retry reopens the form.
        assertEquals(AccountProfileUpdateResultState.EmailUpdateFailed, update())
        // After the failed result the test opens and fills the form again before the second save.
        viewModel.onRetryClick()
        viewModel.onEditAction(MyAccountEditFields.Email, biometrics, Fragment())
        fields.emailAddress.updateValue("dana@example.org")
        fields.confirmationEmailSection.updateValue("dana@example.org")
        fields.passwordSection.updateValue("Racing123!")

        // The new address still has to be confirmed through the link sent to it.
        assertEquals(AccountProfileUpdateResultState.EmailUpdateSuccess, update())
    }

    @Test
    fun theScreenShowsTheProfileAndSavesAPhoneEditedInIt() {
        // Only the callbacks that need biometrics or a Fragment are passed; the screen reads
        // everything else from viewModel.
        compose.setContent {
            AccountProfileScreen(
                viewModel,
                onEditFields = { viewModel.onEditAction(it, biometrics, Fragment()) },
                onUpdateClicked = { viewModel.onUpdateClicked(biometrics) },
            )
        }
        // The signed-in account's email address on screen shows the profile was loaded before any
        // edit.
        compose.onNodeWithText("dana.whitfield@example.com").assertExists()

        // The edit button's content description is built from the phone field's title, so the
        // lookup follows the string resources.
        val phone = context.getString(MyAccountEditFields.Phone.titleText)
        compose.onNodeWithContentDescription(context.getString(R.string.acd_edit_button_label, phone)).performScrollTo().performClick()
        // performScrollTo comes before each action because the node may lie outside the visible
        // part of the scrolling screen.
        compose.onNodeWithText(context.getString(R.string.phone_number)).performScrollTo().performTextInput("5025550199")
        compose.onNodeWithText(context.getString(R.string.gen_update_btn)).performScrollTo().performClick()
        idleMainLooperUntil { viewModel.myAccountProfileState.updateResult != null }

        // The result title is taken from the view model's state, so the dialog is found without a
        // fixed text.
        compose.onNodeWithText(viewModel.myAccountProfileState.title).assertExists()
        compose.onNodeWithText(context.getString(R.string.common_ok)).performClick()
        compose.onNodeWithText("5025550199").assertExists()
        // A node with the phone label that still accepts text would mean the form stayed open;
        // hasSetTextAction leaves out the plain label on the profile.
        compose.onNode(hasText(context.getString(R.string.phone_number)) and hasSetTextAction()).assertDoesNotExist()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn, as the device run draws it
    fun theProfilesLabelsReadOnTheScreen() {
        // Captured from LocalView during composition so the hosting view can be drawn into a
        // bitmap afterwards.
        lateinit var view: View
        compose.setContent { view = LocalView.current; AffiliateTheme { AccountProfileScreen(viewModel) } }

        // useUnmergedTree finds the label's own text node rather than a merged parent, so the
        // bounds cover just the label.
        val label = compose.onNodeWithText(context.getString(R.string.account_username), useUnmergedTree = true)
            .fetchSemanticsNode().boundsInRoot
        // ARGB_8888 keeps the full colour of every pixel, and the view is drawn at its laid-out
        // size.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // One luminance per pixel inside the label's bounds, glyph and background alike; a 100 by
        // 20 box gives 2000 values.
        val lum = (label.left.toInt() until label.right.toInt()).flatMap { x ->
            (label.top.toInt() until label.bottom.toInt()).map { y -> Color(screen.getPixel(x, y)).luminance() }
        }
        // the contrast of the label's pixels with what it sits on (onSurface's black on the dark background gave 2.1)
        assertTrue((lum.max() + 0.05f) / (lum.min() + 0.05f) > 3f)
    }
}
