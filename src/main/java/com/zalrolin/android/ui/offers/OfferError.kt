/*
 * Shows the offers error state by filling CdiInfoView's title, image and content slots. The title
 * is upper-cased, the icon is 36 dp and tinted with the theme's tertiary colour, and the body is a
 * fixed message.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView
import ui.theme.affiliate.tertiary

@Composable
fun OfferError() {
    CdiInfoView(
        title = stringResource(R.string.error_offers).uppercase(),
        image = {
            Icon(painterResource(R.drawable.ic_error_outline_24px), stringResource(R.string.feat_offer_error_accessibility,
                stringResource(R.string.app_error)), Modifier.size(36.dp), MaterialTheme.colors.tertiary)
        },
        content = { Text(stringResource(R.string.text_offer_error_message)) }
    )
}
