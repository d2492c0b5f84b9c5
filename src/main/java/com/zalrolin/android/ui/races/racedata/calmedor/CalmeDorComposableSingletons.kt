package com.zalrolin.android.ui.races.racedata.calmedor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.icons.AlertIcon
import com.zalrolin.android.R

// Alert icon shown in the will pays info view
internal val calmeDorAlertIcon: @Composable ColumnScope.() -> Unit = {
    AlertIcon(
        tint = MaterialTheme.colors.error
    )
}

// Message shown in the will pays info view
internal val calmeDorErrorMessage: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.errorMessage),
        style = MaterialTheme.typography.body1.copy(
            textAlign = TextAlign.Center
        )
    )
}
