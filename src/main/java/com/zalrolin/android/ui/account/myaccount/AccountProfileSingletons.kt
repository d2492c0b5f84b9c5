/*
 * Keeps composable lambdas as fixed object properties, each rendering one piece of the account
 * profile screen. Most use previewAccountProfile for their data, so the same content appears on
 * every call. Some wrap that data in a MyAccountProfileState, and the PIN form instead builds a
 * default state with the form shown.
 */
package com.zalrolin.android.ui.account.myaccount

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.EditContentRow
import profilestate.MyAccountProfileState
import widgets.DividerLine

object AccountProfileSingletons {
    val dividerContent: @Composable () -> Unit = {
        DividerLine(color = MaterialTheme.colors.l())
    }

    val profileFormContent: @Composable () -> Unit = {
        AccountProfileContent(MyAccountProfileState(previewAccountProfile))
    }

    /**
     * The third line joins city, state and zip, so "Springfield", "IL" and "62701" become
     * "Springfield, IL 62701".
     */
    val addressFieldContent: @Composable () -> Unit = {
        ProfileDetailField(
            title = "Address",
            firstLine = previewAccountProfile.addressLine1,
            secondLine = previewAccountProfile.addressLine2,
            thirdLine = previewAccountProfile.city + ", " + previewAccountProfile.state + " " +
                    previewAccountProfile.zipCode,
        )
    }

    val securityContent: @Composable () -> Unit = {
        SecuritySection()
    }

    val emailFieldContent: @Composable () -> Unit = {
        EditContentRow("Email", previewAccountProfile.email)
    }

    /**
     * Only isPinFormVisible is set, so the form shows with every other state value at its default.
     */
    val pinFormContent: @Composable () -> Unit = {
        ChangePinForm(MyAccountProfileState(isPinFormVisible = true))
    }
}
