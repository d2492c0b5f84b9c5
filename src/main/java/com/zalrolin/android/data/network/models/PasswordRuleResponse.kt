/*
 * Password rules under snake_case names; the rules list is held as a single String, not a parsed
 * list.
 */
package com.zalrolin.android.data.network.models

data class PasswordRuleResponse(
    val user_pw_regex: String?,
    val user_pw_rules_text: String?,
    val user_pw_rules_list: String?,
)
