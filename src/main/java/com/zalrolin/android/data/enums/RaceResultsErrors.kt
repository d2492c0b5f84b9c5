/*
 * Results-list errors, each with a display string and an action label that defaults to txt_close.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

enum class RaceResultsErrors(val serverMessage: String, val displayMessage: Int, val action: Int = R.string.txt_close)
{
    RESULT_LIST_GENERIC_ERROR("", R.string.txt_error_list_generic),
    RESULT_LIST_NO_DATA_ERROR("", R.string.txt_error_list_no_data);
}
