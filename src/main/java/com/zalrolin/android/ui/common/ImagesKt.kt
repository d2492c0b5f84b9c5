/*
 * Provides two images that share one content description string: a small notification icon and the
 * brand logo, both centered and scaled to fit at default alpha.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * Takes no parameters, so its size and placement come only from the parent layout.
 */
@Composable
fun AffiliatePushNotificationIcon() {
    Image(
        painter = painterResource(R.drawable.ic_notification_small),
        contentDescription = stringResource(R.string.angel_portal_cdi_image),
        modifier = Modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        alpha = DefaultAlpha,
        colorFilter = null
    )
}

/**
 * The caller may pass a modifier and a color filter; with the default null filter the drawable
 * keeps its own colors.
 */
@Composable
fun BrandLogo(
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null
) {
    Image(
        painter = painterResource(R.drawable.splash_stats),
        contentDescription = stringResource(R.string.angel_portal_cdi_image),
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        alpha = DefaultAlpha,
        colorFilter = colorFilter
    )
}
