/*
 * Draws a circular profile picture with an optional check mark, in two overloads: one loads a
 * remote image URL and one paints a bundled drawable. Both stack their content in a Box, with the
 * picture at the start and, when selected is true, a 16dp check icon tinted with the theme's
 * tertiary color at the end edge. Clicks reach onClick only while selected is true, because the
 * clickable is enabled by that flag.
 */
package com.zalrolin.android.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.zalrolin.android.R
import com.zalrolin.android.data.network.volley.VolleyCdiApi

import androidx.compose.material.icons.Icons

import okhttp3.Headers

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.shape.CircleShape

import ui.theme.affiliate.tertiary

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.material.icons.filled.Check

/**
 * The caller's modifier styles only the image, which is then clipped to a circle; the outer box
 * builds its own modifiers.
 */
@Composable
fun ImageProfile(
    modifier: Modifier,
    imageUrl: String,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The box is fixed at 40dp only when selected; otherwise it wraps the image, so an unselected
    // picture takes whatever size the caller's modifier gives it.
    Box(
        modifier = Modifier
            .then(if (selected) Modifier.size(40.dp) else Modifier)
            .clickable(
                enabled = selected,
                onClick = onClick
            )
    ) {
        // The request sends the API's user agent as the user-agent header, so image loads carry
        // the same value as that API.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .headers(Headers.headersOf("user-agent", VolleyCdiApi.buildUserAgent()))
                .data(imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = stringResource(R.string.profile_pic),
            modifier = modifier
                .clip(CircleShape)
                .align(Alignment.CenterStart),
            placeholder = painterResource(R.drawable.empty_profile_pic),
            error = painterResource(R.drawable.empty_profile_pic),
            fallback = painterResource(R.drawable.empty_profile_pic),
            contentScale = ContentScale.Crop,
        )

        // The check is drawn after the image, so it sits on top of it, against the end edge of the
        // box.
        if (selected) {
            Icon(
                Icons.Filled.Check,
                contentDescription = stringResource(R.string.checkmark_icon),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterEnd),
                tint = MaterialTheme.colors.tertiary
            )
        }
    }
}

/**
 * Unlike the URL overload, this one always keeps its outer box at 45dp and draws a 1dp circular
 * border around the picture in borderColor.
 */
@Composable
fun ImageProfile(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    selected: Boolean = false,
    size: Dp? = null,
    alignment: Alignment = Alignment.CenterEnd,
    borderColor: Color = MaterialTheme.colors.secondary,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .size(size = 45.dp)
            .clickable(
                enabled = selected,
                onClick = onClick
            )
    ) {
        // The caller's modifier is chained here as well as on the outer box, so its size or
        // padding applies to both boxes; the clip and the border then wrap this inner one.
        Box(
            modifier = modifier
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = CircleShape
                )
                .align(Alignment.CenterStart)

        ) {
            // A non-null size forces the image to exactly that many dp, while null leaves the
            // drawable at its own intrinsic size; in both branches alignment places the image
            // within the inner box.
            size?.let {
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = stringResource(R.string.avatar_image),
                    modifier = Modifier
                        .size(it)
                        .align(alignment)
                )
            } ?: run {
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = stringResource(R.string.avatar_image),
                    modifier = Modifier
                        .align(alignment)
                )
            }
        }

        // The check is drawn last so it overlays the picture, and it is aligned to the end of the
        // 45dp outer box, not the inner circle.
        if (selected) {
            Icon(
                Icons.Filled.Check,
                contentDescription = stringResource(R.string.checkmark_icon),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterEnd),
                tint = MaterialTheme.colors.tertiary
            )
        }
    }
}
