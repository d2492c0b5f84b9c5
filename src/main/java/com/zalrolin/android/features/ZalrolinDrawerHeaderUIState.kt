/*
 * Immutable drawer header state: login flag, user text fields that default to empty strings, and
 * an optional account balance.
 */
package com.zalrolin.android.features

import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

data class ZalrolinDrawerHeaderUIState(
    val loggedIn: Boolean = false,
    val initials: String = String.empty(),
    val userName: String = String.empty(),
    val accountNumber: String = String.empty(),
    val accountBalance: BigDecimal? = null,
)
