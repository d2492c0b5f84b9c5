/*
 * Shows a location-prohibited notice inside a CdiInfoView, with optional error text, copy naming
 * the default contact method, and two buttons. Cancel only runs onClick. The action button, and
 * tapping the copy when the default method is Phone, go through contactAndInvoke, which launches
 * contact and then runs onClick.
 */
package com.zalrolin.android.ui.auth.login

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.utilities.launchContact
import app.ui.components.CdiOutlinedButton
import app.ui.components.outlinedCdiButtonColors
import java.util.Locale
import auth.login.LocationProhibitedState

/**
 * The no-op onClick default is remembered, so it stays the same lambda across recompositions.
 */
@Composable
fun LocationProhibitedContent(
    modifier: Modifier = Modifier,
    visibility: LocationProhibitedState = LocationProhibitedState(),
    onClick: () -> Unit = remember { {} },
) {
    // Context is read here because the click lambdas below need it to launch contact. It is also a
    // remember key, so those lambdas are rebuilt when the context changes.
    val context = LocalContext.current

    // Titles and button labels are uppercased with Locale.ROOT, so casing does not depend on the
    // device language.
    CdiInfoView(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface,
        title = stringResource(R.string.location_disabled_title).uppercase(Locale.ROOT),
        content = {
            if (visibility.errorText.isNotBlank()) {
                // The error text shows only when it has a non-whitespace character. A blank or
                // whitespace-only string hides both the text and its spacer.
                Text(
                    text = visibility.errorText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )

                // This spacer sits inside the condition, so the gap appears only when error text
                // is shown.
                Spacer(modifier = Modifier.height(16.dp))
            }

            Text(
                text = stringResource(R.string.location_disabled_copy, stringResource(ContactMethod.default.contactResID)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        onClick = remember(context, onClick) {
                            {
                                // Tapping the copy acts only when the default method is Phone. For
                                // any other method the tap does nothing, and onClick is not
                                // called.
                                if (ContactMethod.default == ContactMethod.Phone) {
                                    contactAndInvoke(context, onClick)
                                }
                            }
                        }
                    )
            )
        },
        buttons = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Cancel passes onClick straight through, so it closes without contacting anyone.
                CdiOutlinedButton(
                    text = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .weight(1f),
                    onClick = onClick,
                    colors = ButtonDefaults.outlinedCdiButtonColors(
                        contentColor = LocalContentColor.current
                    )
                )

                Spacer(modifier = Modifier.width(16.dp))

                // The label comes from the default method's action text, while the handler always
                // contacts and then calls onClick.
                CdiOutlinedButton(
                    text = stringResource(ContactMethod.default.defaultActionText).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .weight(1f),
                    onClick = remember(context, onClick) {
                        {
                            contactAndInvoke(context, onClick)
                        }
                    },
                    colors = ButtonDefaults.outlinedCdiButtonColors(
                        contentColor = LocalContentColor.current
                    )
                )
            }
        }
    )
}

/** Opens the default contact channel for a prohibited location, then runs [onClick]. */
private fun contactAndInvoke(context: Context, onClick: () -> Unit) {
    // The contact launch comes before onClick, so it starts even if the callback dismisses this
    // content.
    context.launchContact(origin = ContactOrigin.LocationProhibited)

    onClick()
}
