/*
 * Supplies shared pieces of the registration screens: a centred title with an optional subtitle, a
 * card listing three terms lines, and a footer with a bold note, a tappable information link and
 * an image. Each is a stateless composable that reads its text from string resources during
 * composition. Only the footer takes a callback, which it passes straight to the link.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.utilities.empty

/**
 * The suppression silences the IDE inspection that flags a parameter receiving the same value at
 * every call site.
 */
@Suppress("SameParameterValue")
@Composable
fun RegistrationContentTitle(title: String, subtitle: String = String.empty()) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center
        )

        // The 12dp spacer and bold subtitle are composed only for a non-empty subtitle, so a
        // title-only call leaves no gap below the title.
        if (subtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun AdditionalTextCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = 5.dp,
        backgroundColor = MaterialTheme.colors.surface
    ) {

        // Each line is the bullet followed directly by its string, with no space added here, so
        // any gap after the bullet must come from the string resource itself.
        val bullet = "•"
        val creditTerms = stringResource(id = R.string.registration_dialog_credit_terms)
        val bettingTerms = stringResource(id = R.string.registration_dialog_terms)
        val privateMessage = stringResource(id = R.string.registration_dialog_private)

        // spacedBy puts 10dp between the three lines, and the padding adds 10dp inside the card
        // edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(buildString {
                append(bullet)
                append(creditTerms)
            }, style = MaterialTheme.typography.body2)

            Text(buildString {
                append(bullet)
                append(bettingTerms)
            }, style = MaterialTheme.typography.body2)

            Text(buildString {
                append(bullet)
                append(privateMessage)
            }, style = MaterialTheme.typography.body2)
        }
    }
}

/**
 * The onClick default is a no-op, so a caller that omits it gets a link that does nothing when
 * tapped.
 */
@Composable
fun RegistrationFooter(onClick: () -> Unit = {}) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.registration_no_purchase_footer),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(15.dp))

        HyperlinkedText(
            modifier = Modifier.fillMaxWidth(),
            message = stringResource(id = R.string.registration_additional_information),
            linkText = stringResource(id = R.string.registration_additional_information_link),
            // The link's default colour, primary, is black on the filled theme's dark background.
            linkStyle = SpanStyle(color = MaterialTheme.colors.onBackground, textDecoration = TextDecoration.Underline),
            textStyle = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
            onLinkClick = onClick
        )

        Spacer(modifier = Modifier.height(60.dp))

        // The column aligns its children to the start, so this image's own align modifier is what
        // centres it horizontally. The content description gives screen readers a label for it.
        Image(
            painter = painterResource(id = R.drawable.gamble_aware),
            contentDescription = stringResource(id = R.string.cd_gamble_aware),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
