/*
 * Holds the password regex, rules text, header and a list of per-rule regex and name pairs, built
 * from two server responses by fromResponses. checkPassword tests a candidate password against
 * each rule in list order and reports a pass or fail per rule name.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.network.models.PasswordRuleResponse
import com.zalrolin.android.data.network.models.PasswordRulesListResponse
import com.zalrolin.android.data.network.models.asPair

data class PasswordRules(
    val regex: String = "",
    val rulesText: String = "",
    val rulesHeader: String = "",
    val rulesList: List<Pair<Regex, String>> = emptyList()
) {
    fun checkPassword(password: String): Map<String, Boolean> {
        // LinkedHashMap keeps rule names in rulesList order; a duplicate name keeps its first
        // position but holds the later rule's result.
        val map = LinkedHashMap<String, Boolean>()
        for ((regex, name) in rulesList) {
            // containsMatchIn needs a match anywhere in the password, not the whole string, so a
            // rule of [0-9] passes "abc1".
            map[name] = regex.containsMatchIn(password)
        }
        return map
    }

    companion object {
        fun fromResponses(response: PasswordRuleResponse, ruleResponse: PasswordRulesListResponse): PasswordRules {
            // If any of the three fields on the first response is null, the result is the
            // all-empty default, even when ruleResponse has items.
            return if (response.user_pw_regex != null && response.user_pw_rules_text != null &&
                response.user_pw_rules_list != null
            ) {
                PasswordRules(
                    response.user_pw_regex,
                    response.user_pw_rules_text,
                    ruleResponse.listHeader ?: "",
                    ruleResponse.listItems.map { it.asPair() }
                )
            } else {
                PasswordRules()
            }
        }
    }
}
