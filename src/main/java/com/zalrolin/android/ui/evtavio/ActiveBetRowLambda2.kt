/*
 * Builds a composable that stacks three transaction rows from sample wager models in a column,
 * with dividers between them and one row given an overlong title.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.zalrolin.android.data.models.baseTransaction
import com.zalrolin.android.data.models.captainsWager
import com.zalrolin.android.data.models.participantWager

internal object ActiveBetRowLambda2 {

    val content: @Composable () -> Unit = {
        Column {
            // Shows the captainsWager model unchanged.
            TransactionActivityRow(
                data = captainsWager
            )
            Divider()
            // copy keeps every other field of participantWager and replaces only the title with a
            // very long string, so the row's handling of overflowing text can be seen.
            TransactionActivityRow(
                data = participantWager.copy(
                    title = "MELVOTEC PARTICIPANT'S WAGER WITH A SUPER LONG TITLE FOR ELLIPSE TESTING"
                )
            )
            Divider()
            TransactionActivityRow(
                data = baseTransaction
            )
        }
    }
}
