/*
 * Lists four input kinds a form field can take: text, password, phone, date.
 */
package com.zalrolin.android.ui.common.forms.util

enum class InputType {
    TEXT, PASSWORD, PHONE, DATE
}
