/*
 * Shows a single image from a Uri on a full-screen column, under a header bar whose action calls
 * the close callback. The header and both spacers are painted black. Below the header, the weights
 * 0.2, 0.5 and 0.3 sum to 1, so they split the remaining height proportionally. For example, 1000
 * px left gives 200 px of spacer, 500 px of image and 300 px of spacer.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAsyncImage
import com.zalrolin.android.ui.common.ModalHeaderBarWithAction

class ImageContent(private val onClose: () -> Unit, private val uri: Uri) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderImageContent()
    }

    @Composable
    private fun renderImageContent() {
        val modifier = Modifier.fillMaxSize()
        val backgroundColor = Color.Black
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ModalHeaderBarWithAction(
                modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(start = 16.dp, end = 16.dp),
                content = IDScanComposables.modalHeaderBarContent,
                color = Color.White,
                onClick = onClose
            )

            // The top spacer fills the full width so the black band spans the screen above the
            // image.
            Spacer(modifier = Modifier.weight(0.2f).fillMaxWidth().background(backgroundColor))

            // The Uri is passed as a string URL, together with the ic_shield drawable as the
            // painter. This slot carries no background modifier.
            CdiAsyncImage(
                modifier = Modifier.weight(0.5f),
                url = uri.toString(),
                painter = painterResource(R.drawable.ic_shield)
            )

            Spacer(modifier = Modifier.weight(0.3f).fillMaxWidth().background(backgroundColor))
        }
    }
}
