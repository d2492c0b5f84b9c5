/*
 * Shows a labeled value with an optional edit icon button or, while isEditing is true, the
 * caller's editContent in place of both. The composable keeps no state of its own: the caller owns
 * isEditing, and toggling it (for example from onEditClick) swaps the two views. The label is
 * tinted primary only when the edit button is offered and onSurface otherwise, so a row without a
 * button looks muted.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.ui.account.myaccount.AccountProfileRow

@Composable
fun EditContentRow(
    label: String,
    value: String,
    isEditing: Boolean = false,
    showEditButton: Boolean = true,
    onEditClick: () -> Unit = {},
    editContent: @Composable () -> Unit = {}
){
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
    ){
        if(!isEditing){
            AccountProfileRow(
                modifier = Modifier.Companion
                    .padding(top = 5.dp),
                value = value,
                label = label,
                labelColor = if(showEditButton){
                    MaterialTheme.colors.primary
                }else{
                    MaterialTheme.colors.onSurface
                },
                labelStyle = MaterialTheme.typography.caption
                    .copy(
                        fontSize = 13.sp
                    )
            )

            // Resolved here because stringResource is composable and cannot be called inside the
            // semantics block below; the row's label is formatted into the string.
            val editLabel = stringResource(R.string.acd_edit_button_label, label)

            if (showEditButton) {
                IconButton(onClick = onEditClick) {

                    Icon(
                        modifier = Modifier.Companion
                            .size(24.dp)
                            .padding(4.dp)
                            .semantics {
                                // Gives the icon a description built from this row's label, so
                                // each row's edit button can be told apart by accessibility
                                // services.
                                contentDescription = editLabel
                            },
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = stringResource(R.string.information_icon_content_description),
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
        } else {
            // With the default empty lambda, nothing is drawn while editing.
            editContent()
        }
    }
}
