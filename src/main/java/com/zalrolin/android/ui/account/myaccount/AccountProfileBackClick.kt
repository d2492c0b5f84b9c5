/*
 * Wraps AccountProfileViewModel.onBackClick as a no-argument function reference for use as a click
 * callback.
 */
package com.zalrolin.android.ui.account.myaccount

import com.zalrolin.android.features.account.AccountProfileViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AccountProfileBackClick(receiver: Any) : FunctionReferenceImpl(0, receiver, AccountProfileViewModel::class.java, "onBackClick", "onBackClick()V", 0), kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke(): kotlin.Unit {
        // The receiver is cast on each call, so a receiver of another type throws
        // ClassCastException.
        return (receiver as AccountProfileViewModel).onBackClick()
    }
}
