package app.database

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.MyAccountInfo
import com.zalrolin.android.data.models.account.AccountProfileUpdateResultState
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.ui.account.myaccount.AccountProfileFields
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty

/**
 * The account profile screen: the signed-in [user]'s details, the form [fields], the field being
 * edited ([editField], none while the details are only shown), and the result of the last update
 * ([updateResult] with its [title], [resultSubtitle] and [message]) until it is dismissed.
 */
data class MyAccountProfileState(
    val user: MyAccountInfo = MyAccountInfo(),
    val fields: AccountProfileFields = AccountProfileFields(),
    val isLoading: Boolean = false,
    val editField: MyAccountEditFields? = null,
    val showToolTip: Boolean = false,
    val showPassword: Boolean = false,
    val confirmationEmail: MutableTransitionState<Boolean> = MutableTransitionState(false),
    val cancelButtonState: ButtonState = ButtonState(LocalizedString(R.string.gen_cancel_btn), isEnabled = true),
    val updateButtonState: ButtonState = ButtonState(LocalizedString(R.string.gen_update_btn)),
    val updateResult: AccountProfileUpdateResultState? = null,
    val title: String = String.empty(),
    val resultSubtitle: String = String.empty(),
    val message: String = String.empty(),
    val showResult: Boolean = false,
    val resultDialogShown: MutableState<Boolean> = mutableStateOf(false),
    val isLoggedOut: Boolean = false,
)
