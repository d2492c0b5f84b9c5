/*
 * Draws a failed wager's error sheet from one WagerErrors value. The error supplies both string
 * resource ids, and the callbacks pass straight through, so the sheet keeps no state of its own.
 */
package wager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.ui.common.ErrorBottomSheetContent
import com.zalrolin.android.ui.common.ModalHeaderBar

/**
 * The sheet of a failed wager: a close icon that runs onDismiss, the error's message and one button
 * labelled with the error's action, which hands the error to onActionClick.
 */
@Composable
fun WagerErrorContent(
    error: WagerErrors,
    onActionClick: (WagerErrors) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Clicking the header bar is the only path to onDismiss.
        ModalHeaderBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 20.dp, end = 32.dp),
            onClick = onDismiss
        )
        // Both texts are looked up from the error's resource ids during composition. The lambda
        // hands the same error back, so one callback can serve every error kind.
        ErrorBottomSheetContent(
            messageText = stringResource(error.displayMessage),
            primaryButtonText = stringResource(error.action),
            primaryButtonAction = { onActionClick(error) }
        )
    }
}
