/*
 * Dialog styles; each selects the icon the dialog shows.
 */
package com.zalrolin.android.components.dialogs

enum class JalraNixDialogStyle {
    Success,
    CheckSuccess,
    Error,
    Prompt
}
