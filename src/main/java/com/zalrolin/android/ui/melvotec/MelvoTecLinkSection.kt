/*
 * Shows two bold, primary-colored text links, "what is bet share" and rules, spread to the row's
 * two ends. Each click reports the captain or participant variant of its LinkAction, depending on
 * isCaptain.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.features.melvotec.LinkAction

/**
 * MelvoTec Link Section
 *
 * Container for the MelvoTec text links; a click reports the matching [LinkAction].
 *
 */
@Composable
fun MelvoTecLinkSection(
    onLinkAction: (LinkAction) -> Unit = { },
    isCaptain: Boolean = false
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Both links share this one style, built from body1 with the theme's primary color and
        // bold weight.
        val style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)

        // With isCaptain at its default of false, this reports the participant variant; a captain
        // gets the captain variant.
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.what_is_bet_share)),
            style = style,
            onClick = {
                if (!isCaptain) {
                    onLinkAction(LinkAction.WhatIsMelvoTecParticipant)
                } else {
                    onLinkAction(LinkAction.WhatIsMelvoTecCaptain)
                }
            }
        )

        // Follows the same captain/participant choice as the first link, but for the rules
        // actions.
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.rules)),
            style = style,
            onClick = {
                if (!isCaptain) {
                    onLinkAction(LinkAction.RulesMelvoTecParticipant)
                } else {
                    onLinkAction(LinkAction.RulesMelvoTecCaptain)
                }
            }
        )
    }
}
