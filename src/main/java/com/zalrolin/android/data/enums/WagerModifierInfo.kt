/*
 * Five bet-modifier kinds, each supplying title and message string resources through the header
 * and detail properties of InfoListFormat.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

/**
 * values() returns entries in declaration order, so reordering them changes the order in which
 * they are enumerated.
 */
enum class WagerModifierInfo(
    override val header: Int,
    override val detail: Int
) : InfoListFormat {
    STRAIGHT(R.string.dialog_information_bet_modifier_type_straight_title, R.string.dialog_information_bet_modifier_type_straight_message),
    KEY_BOX(R.string.dialog_information_bet_modifier_type_key_box_title, R.string.dialog_information_bet_modifier_type_key_box_message),
    BOX(R.string.dialog_information_bet_modifier_type_box_title, R.string.dialog_information_bet_modifier_type_box_message),
    WHEEL(R.string.dialog_information_bet_modifier_type_wheel_title, R.string.dialog_information_bet_modifier_type_wheel_message),
    KEY(R.string.dialog_information_bet_modifier_type_key_title, R.string.dialog_information_bet_modifier_type_key_message);
}
