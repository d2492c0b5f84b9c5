/*
 * Holds seven composable lambdas in one internal object so callers can pass ready-made content
 * slots. The first three draw a CircleIcon that uses ContactMethod.default's secondary action text
 * as its label, and differ only in icon. The other four each call one composable with no
 * arguments.
 */
package about

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Language
import app.ui.icons.CircleIcon
import com.zalrolin.android.data.enums.ContactMethod

internal object ContactComposables {
    /**
     * Falls back to the filled call icon when the default contact method gives no icon.
     */
    val contactIconContent: @Composable () -> Unit = {
        CircleIcon(
            icon = ContactMethod.default.contactIcon ?: Icons.Filled.Call,
            actionLabel = ContactMethod.default.secondaryActionText,
        )
    }
    val secondaryTextContent: @Composable () -> Unit = {
        CircleIcon(
            icon = Icons.Filled.Language,
            actionLabel = ContactMethod.default.secondaryActionText,
        )
    }
    val thirdContent: @Composable () -> Unit = {
        CircleIcon(
            icon = Icons.Filled.Email,
            actionLabel = ContactMethod.default.secondaryActionText,
        )
    }
    val fourthContent: @Composable () -> Unit = {
        SupportContacts()
    }
    val fifthContent: @Composable () -> Unit = {
        SupportInformation()
    }
    val sixthContent: @Composable () -> Unit = {
        SupportSocials()
    }
    val seventhContent: @Composable () -> Unit = {
        ContactScreen()
    }
}
