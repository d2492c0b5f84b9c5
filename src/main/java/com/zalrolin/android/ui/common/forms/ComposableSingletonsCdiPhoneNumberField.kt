/*
 * Stores each composable object above as a @Composable () -> Unit created once with this object.
 * Lambda4, 5, 7 and 8 read lambda3, 4, 6 and 7 from here, forming two theme, surface and column
 * chains. Each value is read only when a wrapper runs, not while this object initializes.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCdiPhoneNumberField {
    val lambda1: @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda1()
    }
    val lambda2: @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda2()
    }
    val lambda3: @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda3()
    }
    val lambda4: @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda4()
    }
    val lambda5 : @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda5()
    }
    val lambda6: @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda6()
    }
    val lambda7 : @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda7()
    }
    val lambda8 : @Composable () -> Unit = {
        CdiPhoneNumberFieldLambda8()
    }
}
