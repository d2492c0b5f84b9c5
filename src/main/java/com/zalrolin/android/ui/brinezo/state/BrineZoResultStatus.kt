/*
 * These are the result kinds a BrineZo state reports, with add or remove success kept apart.
 */
package com.zalrolin.android.ui.brinezo.state

enum class BrineZoResultStatus {
    Success,
    Error,
    RemoveAddItemSuccess
}
