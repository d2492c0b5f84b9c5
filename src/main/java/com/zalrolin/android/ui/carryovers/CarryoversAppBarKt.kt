/*
 * Builds the carryovers app bar: a back-arrow navigation icon and one filter icon action, both
 * handed to CdiAppBar, with each tap forwarded to the caller's callbacks.
 */
package com.zalrolin.android.ui.carryovers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAppBar

/**
 * Both callbacks default to no-ops, so a caller that omits one gets an icon that does nothing when
 * tapped.
 */
@Composable
fun CarryoversAppBar(
    title: String,
    onNavigate: () -> Unit = {},
    onIconClick: () -> Unit = {},
) {
    val titleIcon = Icons.Filled.ArrowBack

    // The filter icon's spoken label is the a11y button template filled with the filter title;
    // clickable comes before padding, so the 10 dp end padding is part of the tap area.
    CdiAppBar(
        title = title,
        navigationIcon = titleIcon,
        onNavigationClick = { onNavigate() },
        actions = {
            Icon(
                painter = painterResource(R.drawable.ic_filter),
                contentDescription = stringResource(R.string.create_a11y_view_button, stringResource(R.string.carryovers_filter_title)),
                modifier = Modifier
                    .clickable { onIconClick() }
                    .padding(end = 10.dp),
                tint = LocalContentColor.current,
            )
        },
    )
}
