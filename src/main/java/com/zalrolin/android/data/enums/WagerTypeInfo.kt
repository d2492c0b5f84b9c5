/*
 * Seventeen bet types, each supplying a title and a message string resource through the header and
 * detail properties of InfoListFormat. Only resource ids are held here, so the text is resolved
 * against the app's resources wherever the entries are shown. Entry names follow the bet types but
 * are not used to find resources.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

/**
 * Both constructor parameters override InfoListFormat members, so each entry can be handled
 * through that interface together with WagerModifierInfo.
 */
enum class WagerTypeInfo(
    override val header: Int,
    override val detail: Int
) : InfoListFormat {
    /**
     * values() returns entries in this declaration order, so adding or moving an entry changes the
     * order in which they are enumerated.
     */
    WIN(R.string.dialog_information_bet_type_win_title, R.string.dialog_information_bet_type_win_message),
    PLACE(R.string.dialog_information_bet_type_place_title, R.string.dialog_information_bet_type_place_message),
    SHOW(R.string.dialog_information_bet_type_show_title, R.string.dialog_information_bet_type_show_message),
    DOUBLE(R.string.dialog_information_bet_type_double_title, R.string.dialog_information_bet_type_double_message),
    EXACTA(R.string.dialog_information_bet_type_exacta_title, R.string.dialog_information_bet_type_exacta_message),
    TRIFECTA(R.string.dialog_information_bet_type_trifecta_title, R.string.dialog_information_bet_type_trifecta_message),
    TRIO(R.string.dialog_information_bet_type_trio_title, R.string.dialog_information_bet_type_trio_message),
    OMNISWINGER(R.string.dialog_information_bet_type_omni_swinger_title, R.string.dialog_information_bet_type_omni_swinger_message),
    PICK3(R.string.dialog_information_bet_type_pick_3_title, R.string.dialog_information_bet_type_pick_3_message),
    QUINELLA(R.string.dialog_information_bet_type_quinella_title, R.string.dialog_information_bet_type_quinella_message),
    SUPERFECTA(R.string.dialog_information_bet_type_superfecta_title, R.string.dialog_information_bet_type_superfecta_message),
    /**
     * One entry with one pair of resources covers pick-N bets; it has no per-count variants apart
     * from PICK3.
     */
    PICKNUM(R.string.dialog_information_bet_type_pick_n_title, R.string.dialog_information_bet_type_pick_n_message),
    /**
     * Combined bets have their own entries and resources, separate from WIN, PLACE and SHOW.
     */
    WIN_PLACE_SHOW(R.string.dialog_information_bet_type_win_place_show_title, R.string.dialog_information_bet_type_win_place_show_message),
    WIN_PLACE(R.string.dialog_information_bet_type_win_place_title, R.string.dialog_information_bet_type_win_place_message),
    WIN_SHOW(R.string.dialog_information_bet_type_win_show_title, R.string.dialog_information_bet_type_win_show_message),
    PLACE_SHOW(R.string.dialog_information_bet_type_place_show_title, R.string.dialog_information_bet_type_place_show_message),
    SUPER_HI_FIVE(R.string.dialog_information_bet_type_superhi5_title, R.string.dialog_information_bet_type_superhi5_message);
}
