/*
 * Lists the events the drawer header sends to its onAction callback.
 */
package com.zalrolin.android.ui.common

/**
 * The actions offered by the drawer's header.
 */
enum class NavHeaderActions {
    LOGIN,
    REGISTER,
    DEPOSIT,
    WITHDRAW,
    ACCOUNT_HISTORY,
    MY_ACCOUNT,
    PREFERENCES
}
