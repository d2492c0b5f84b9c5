/*
 * Names the three bottom sheets that registration can show: the SSN tooltip, success, and failure.
 */
package com.zalrolin.android.ui.auth.registration.models

enum class RegBottomSheetTypes {
    SSN_TOOL_TIP, REGISTRATION_SUCCESS, REGISTRATION_FAILED;
}
