/*
 * Draws a centered error card for the home screen. A full-size box tinted with the
 * surfaceSecondary color holds a full-width surface, and inside it an icon, a message and one
 * button are stacked. The caller supplies only the outer modifier and the click action, which goes
 * straight to the button. Nothing here holds state.
 */
package com.zalrolin.android.ui.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface
import app.ui.components.CdiTextButton
import ui.theme.affiliate.surfaceSecondary
import com.zalrolin.android.R

@Composable
fun HomeScreenNoWagerContentError(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {

    // The caller's modifier comes before fillMaxSize and the background in the chain, so any
    // padding it adds sits outside the tinted area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surfaceSecondary),
        contentAlignment = Alignment.Center
    ) {
        CdiSurface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.background
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A null content description marks the icon as decorative, so accessibility
                // services skip it and read only the message below.
                Icon(
                    painter = painterResource(id = R.drawable.ic_symbol_home_screen_error_orange),
                    contentDescription = null
                )

                Text(text = stringResource(id = R.string.home_screen_empty_affiliate_logo_error))

                // Read once so the same text feeds both the uppercased label and the test tag. The
                // tag is formatted with the text as stored in resources, not the uppercased form.
                val buttonText = stringResource(R.string.home_screen_empty_verify_age_button_text)

                CdiTextButton(
                    buttonText.uppercase(),
                    modifier = Modifier.testTag(stringResource(R.string.home_screen_empty_verify_age_button_test_tag, buttonText)),
                    onClick = onClick,
                    isEnabled = true
                )
            }
        }
    }
}
