/*
 * Loads remote images through Coil for Compose. CdiAsyncImage only forwards its arguments to
 * LoadImage, adding a single user-agent header from VolleyCdiApi.buildUserAgent(). LoadImage
 * builds one ImageRequest with crossfade and any given headers, then hands it to AsyncImage. The
 * loading, success and error callbacks are passed straight through to AsyncImage.
 */
package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.zalrolin.android.R
import com.zalrolin.android.data.network.volley.VolleyCdiApi

/**
 * Load an image from the CDI service.
 */
@Composable
fun CdiAsyncImage(
    modifier: Modifier,
    url: String?,
    painter: Painter? = null,
    placeholder: Painter? = painter,
    errorPainter: Painter? = painter,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
) = LoadImage(
    modifier,
    url,
    okhttp3.Headers.headersOf(
        "user-agent",
        VolleyCdiApi.buildUserAgent()
    ),
    painter,
    placeholder,
    errorPainter,
    onSuccess,
    onLoading,
    onError,
    contentScale,
)

/**
 * Builds the request from the current LocalContext. The placeholder and errorPainter default to
 * painter, and errorPainter also serves as Coil's fallback, so a null url shows the same image as
 * a failed load. Every image gets the R.string.desc_content description.
 */
@Composable
fun LoadImage(
    modifier: Modifier,
    url: String?,
    headers: okhttp3.Headers? = null,
    painter: Painter? = null,
    placeholder: Painter? = painter,
    errorPainter: Painter? = painter,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
) = AsyncImage(
    ImageRequest.Builder(LocalContext.current)
        .data(url)
        .also { builder ->
            builder.crossfade(true)
            // A null headers value skips the headers call, so the request keeps the builder's own
            // headers.
            if (headers != null) {
                builder.headers(headers)
            }
        }
        .build(),
    stringResource(R.string.desc_content),
    modifier,
    placeholder = placeholder,
    error = errorPainter,
    fallback = errorPainter,
    onLoading = onLoading,
    onSuccess = onSuccess,
    onError = onError,
    contentScale = contentScale
)
