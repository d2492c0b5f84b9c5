package about

import androidx.compose.runtime.Composable
import app.ui.contacticons.PhoneIconFactory
import app.ui.contacticons.ContactIconFactory
import app.ui.contacticons.ToolbarSectionBinding
import app.ui.icons.CircleIcon
import com.zalrolin.android.data.enums.ContactMethod
import iconsets.IconSets

internal object ContactComposables {
    /**
     * Falls back to an icon built from the standard set when the default contact method has no
     * icon of its own.
     */
    val contactIconContent: @Composable () -> Unit = {
        CircleIcon(
            imageVector = ContactMethod.default.contactIcon ?: ContactIconFactory(IconSets.Standard),
            contentDescription = ContactMethod.default.secondaryActionText,
        )
    }
    /**
     * All three icon lambdas share the default method's secondary action text as their content
     * description.
     */
    val secondaryTextContent: @Composable () -> Unit = {
        CircleIcon(
            imageVector = PhoneIconFactory(IconSets.Standard),
            contentDescription = ContactMethod.default.secondaryActionText,
        )
    }
    val thirdContent: @Composable () -> Unit = {
        CircleIcon(
            imageVector = ToolbarSectionBinding(IconSets.Standard),
            contentDescription = ContactMethod.default.secondaryActionText,
        )
    }
    val fourthContent: @Composable () -> Unit = {
        supportContacts()
    }
    val fifthContent: @Composable () -> Unit = {
        supportInformation()
    }
    val sixthContent: @Composable () -> Unit = {
        supportSocials()
    }
    val seventhContent: @Composable () -> Unit = {
        contactScreen()
    }
}
