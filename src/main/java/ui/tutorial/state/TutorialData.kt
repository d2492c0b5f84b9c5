/*
 * Builds the fixed content of the tutorial as top-level lists that other code reads. Three public
 * lists hold text-box slides, each with an image, a title and a description. The mixed slideList
 * also holds a slide of wager formats and slides made of image sections with rows of header and
 * detail text. The private helpers only forward their arguments to the slide, section and row
 * constructors, supplying defaults such as no secondary icon, no section title, no rows, no image
 * size, and a ":" divider in uppercase. Shared rows are declared once and placed in more than one
 * section. Every property is built once, in declaration order, when the file's top-level
 * properties initialize, and indexOfSlide finds a slide's position in such a list by its title id.
 */
package ui.tutorial.state

import androidx.annotation.StringRes
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import androidx.compose.ui.unit.Dp
import com.zalrolin.android.data.enums.InfoListFormat
import com.zalrolin.android.ui.common.state.InfoData
import com.zalrolin.android.ui.common.state.InfoDataWithImage
import com.zalrolin.android.ui.evtavio.infoListFormats

// Index of the first slide with the given title, or -1 if there is none
fun List<TutorialSlide>.indexOfSlide(@StringRes slideTitle: Int): Int {
    // firstOrNull finds the matching slide, and indexOf then scans again for that element. When no
    // title matches, indexOf receives null and returns -1, because the list's element type is
    // non-null. For example, with slides titled A, B, B, asking for B gives 1 and asking for C
    // gives -1.
    return indexOf(firstOrNull {
        it.title == slideTitle
    })
}

// The slides as the lists below build them: a text box under an image (its link text, if any, as
// secondaryIconRes), a list of wager formats, images with their rows of header and detail text
private fun BetPool(title: Int, description: Int, iconRes: Int, secondaryIconRes: Int? = null) =
    TextBoxTutorialSlideData(title, description, iconRes, secondaryIconRes)

/**
 * Passes the formats map through unchanged to TextInfoTutorialSlideData; the first entry of
 * slideList uses it with infoListFormats.
 */
private fun InfoTutorialSlide(title: Int, listFormats: HashMap<Int, List<InfoListFormat>>) =
    TextInfoTutorialSlideData(title, listFormats)

/**
 * A section built with only iconRes has no title and an empty row list, which is how the first
 * section of each image slide in slideList is made. Every section leaves imageSize null except the
 * third section of the last image slide, which passes 180.dp positionally. Because these helpers
 * only forward their arguments, changing a default here changes every section that omits that
 * argument.
 */
private fun IconSectionState(iconRes: Int, titleTextId: Int? = null, listItems: List<InfoData> = listOf(), imageSize: Dp? = null) =
    InfoDataWithImage(iconRes, titleTextId, listItems, imageSize)

// A row's titleText is the divider after its header; null shows none
private fun ListRowState(titleTextId: Int, subTitleTextId: Int? = null, titleText: String? = ":", isUppercase: Boolean = true) =
    InfoData(titleTextId, subTitleTextId, titleText.orEmpty(), isUppercase)

/**
 * Three slides, kept in the order shown. None passes secondaryIconRes, so each keeps null.
 * menuSlideList copies this list, so primarySlides must stay declared above it, since top-level
 * properties initialize in textual order.
 */
val primarySlides = listOf(
    BetPool(
        title = R.string.pools,
        description = R.string.tutorial_off_track_wagering_desc,
        iconRes = R.drawable.ic_offtrackwagering
    ),
    BetPool(
        title = R.string.calender_icon_content_description,
        description = R.string.tutorial_bet_calender_desc,
        iconRes = R.drawable.ic_calender
    ),
    BetPool(
        title = R.string.tutorial_playstore_title,
        description = R.string.tutorial_playstore_desc,
        iconRes = R.drawable.ic_playstore
    )
)

/**
 * Six slides, kept in the order shown. Only the first sets secondaryIconRes, to the same value
 * that the third entry of slides uses; the other five keep null.
 */
val tertiarySlides = listOf(
    BetPool(
        title = R.string.betslip,
        description = R.string.tutorial_bet_slip_desc,
        iconRes = R.drawable.ic_tutorial_betslip,
        secondaryIconRes = 2132018855
    ),
    BetPool(
        title = R.string.promotions_tab_heading,
        description = R.string.tutorial_promotions_desc,
        iconRes = R.drawable.ic_promotions
    ),
    BetPool(
        title = R.string.live_video_streaming,
        description = R.string.live_video_streaming_desc,
        iconRes = R.drawable.ic_live_video_streaming_list
    ),
    BetPool(
        title = R.string.my_bets_title,
        description = R.string.tutorial_messages_desc,
        iconRes = R.drawable.ic_evtavio
    ),
    BetPool(
        title = 2132018924,
        description = R.string.tutorial_account_desc,
        iconRes = R.drawable.ic_account_menu_icon
    ),
    BetPool(
        title = 2132018935,
        description = R.string.tutorial_leaderboard_desc,
        iconRes = R.drawable.ic_leaderboard
    )
)

/**
 * Eight slides. Only the third sets secondaryIconRes, to the same value that the first slide of
 * tertiarySlides uses. Reordering entries changes the indexes that indexOfSlide returns for them.
 */
val slides = listOf(
    BetPool(
        title = 2132018885,
        description = R.string.live_new_evtavio_desc,
        iconRes = R.drawable.ic_evtavio_filled
    ),
    BetPool(
        title = R.string.tutorial_accountmanagement_title,
        description = R.string.tutorial_accountmanagement_desc,
        iconRes = R.drawable.ic_bank
    ),
    BetPool(
        title = R.string.tutorial_help_title,
        description = R.string.tutorial_help_desc,
        iconRes = R.drawable.ic_desktop,
        secondaryIconRes = 2132018855
    ),
    BetPool(
        title = 2132018895,
        description = R.string.tutorial_identification_desc,
        iconRes = R.drawable.ic_user
    ),
    BetPool(
        title = R.string.rewards_programs,
        description = R.string.tutorial_birdmode_desc,
        iconRes = R.drawable.ic_birdmode_slide
    ),
    BetPool(
        title = 2132018889,
        description = 2132018888,
        iconRes = R.drawable.ic_promotions_tile
    ),
    BetPool(
        title = 2132018893,
        description = R.string.tutorial_deposit_desc,
        iconRes = R.drawable.ic_deposit
    ),
    BetPool(
        title = R.string.tutorial_tabs_settings,
        description = R.string.tutorial_tabs_desc,
        iconRes = R.drawable.ic_tutorial_schedule
    )
)

/**
 * A header-only row: subTitleTextId stays null, and the defaults give a ":" divider and uppercase
 * text. This single instance opens the menu rows in two image slides of slideList, the one titled
 * by 2132018922 and the one titled by 2132018872, so changing it changes both.
 */
private val secondarySlides = ListRowState(
    titleTextId = R.string.menu
)
/**
 * This row and the three after it override the divider with "-" in place of the default ":". Each
 * pairs a menu title with its description and is shared by the same two menu sections as
 * secondarySlides, in the same order.
 */
private val betsMenuItem = ListRowState(
    titleTextId = R.string.menu_bets,
    subTitleTextId = R.string.menu_bets_desc,
    titleText = "-"
)
private val accountMenuItem = ListRowState(
    titleTextId = R.string.menu_account,
    subTitleTextId = R.string.menu_account_desc,
    titleText = "-"
)
private val depositMenuItem = ListRowState(
    titleTextId = R.string.menu_deposit,
    subTitleTextId = R.string.menu_deposit_desc,
    titleText = "-"
)
private val withdrawMenuItem = ListRowState(
    titleTextId = R.string.menu_withdraw,
    subTitleTextId = R.string.menu_withdraw_desc,
    titleText = "-"
)
/**
 * Unlike the four rows above it, this row keeps the default ":" divider while still carrying a
 * description.
 */
private val helpMenuItem = ListRowState(
    titleTextId = R.string.menu_help,
    subTitleTextId = R.string.menu_help_desc
)

/**
 * The list has a fixed order: index 0 is the wager-formats slide, indexes 1 to 5 are image-section
 * slides, and index 6 is a text-box slide. imageSlideSection casts index 1, so the welcome slide
 * must stay second and keep its type. Three of the image slides end a section with a row titled
 * tutorial_screen_zm_title; its titleText is null, so no divider shows, and its isUppercase of
 * false is passed positionally. The fourth image slide repeats the shared menu rows after its own
 * three "-" rows.
 */
val slideList = listOf(
    InfoTutorialSlide(
        title = 2132018933,
        listFormats = infoListFormats
    ),
    ImageInfoTutorialSlideData(
        title = R.string.tutorial_welcome,
        sections = listOf(
            IconSectionState(
                iconRes = R.drawable.ic_add
            ),
            IconSectionState(
                iconRes = R.drawable.ic_races,
                titleTextId = R.string.tutorial_identification_title,
                listItems = listOf(
                    ListRowState(
                        titleTextId = R.string.encode_and_scan_qr,
                        subTitleTextId = R.string.encode_and_scan_qr_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.capture_documents,
                        subTitleTextId = R.string.capture_documents_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.scan_biometric,
                        subTitleTextId = R.string.scan_biometric_desc
                    )
                )
            ),
            IconSectionState(
                iconRes = R.drawable.ic_watchhearbet,
                titleTextId = R.string.my_account,
                listItems = listOf(
                    ListRowState(
                        titleTextId = R.string.verify_account_integrity,
                        subTitleTextId = R.string.verify_account_integrity_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.edit_account_details,
                        subTitleTextId = R.string.edit_account_details_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.change_account_password,
                        subTitleTextId = R.string.change_account_password_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.tutorial_welcome_desc,
                        subTitleTextId = 2132018929
                    )
                )
            )
        )
    ),
    ImageInfoTutorialSlideData(
        title = 2132018922,
        sections = listOf(
            IconSectionState(
                iconRes = 2131231517
            ),
            IconSectionState(
                iconRes = R.drawable.ic_nav,
                titleTextId = R.string.menu,
                listItems = listOf(
                    secondarySlides,
                    betsMenuItem,
                    accountMenuItem,
                    depositMenuItem,
                    withdrawMenuItem,
                    helpMenuItem
                )
            ),
            IconSectionState(
                iconRes = R.drawable.ic_account_settings,
                titleTextId = R.string.menu_settings,
                listItems = listOf(
                    ListRowState(
                        titleTextId = 2132018839,
                        subTitleTextId = 2132018835
                    ),
                    ListRowState(
                        titleTextId = R.string.settings_language,
                        subTitleTextId = R.string.settings_language_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.settings_notification,
                        subTitleTextId = R.string.settings_notification_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.tutorial_screen_zm_title,
                        subTitleTextId = 2132018919,
                        titleText = null,
                        false
                    )
                )
            )
        )
    ),
    ImageInfoTutorialSlideData(
        title = R.string.tutorial_tiles_info_title,
        sections = listOf(
            IconSectionState(
                iconRes = R.drawable.ic_tutorial_filter
            ),
            IconSectionState(
                iconRes = R.drawable.ic_menu,
                titleTextId = R.string.tutorial_menu_info_title,
                listItems = listOf(
                    ListRowState(
                        titleTextId = R.string.tutorial_account_list_desc,
                        subTitleTextId = R.string.tutorial_tiles_info_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.tutorial_promotions_list_desc,
                        subTitleTextId = 2132018832
                    ),
                    ListRowState(
                        titleTextId = R.string.tutorial_soon,
                        subTitleTextId = R.string.tutorial_bookmaking_desc
                    ),
                    ListRowState(
                        titleTextId = R.string.tutorial_screen_zm_title,
                        subTitleTextId = 2132018844,
                        titleText = null,
                        false
                    )
                )
            )
        )
    ),
    ImageInfoTutorialSlideData(
        title = 2132018872,
        sections = listOf(
            IconSectionState(
                iconRes = 2131231501
            ),
            IconSectionState(
                iconRes = 2131231500,
                titleTextId = 2132018873,
                listItems = listOf(
                    ListRowState(
                        titleTextId = 2132018874
                    ),
                    ListRowState(
                        titleTextId = 2132018847,
                        subTitleTextId = 2132018846,
                        titleText = "-"
                    ),
                    ListRowState(
                        titleTextId = 2132018849,
                        subTitleTextId = 2132018848,
                        titleText = "-"
                    ),
                    ListRowState(
                        titleTextId = 2132018861,
                        subTitleTextId = 2132018860,
                        titleText = "-"
                    ),
                    secondarySlides,
                    betsMenuItem,
                    accountMenuItem,
                    depositMenuItem,
                    withdrawMenuItem,
                    helpMenuItem,
                    ListRowState(
                        titleTextId = R.string.tutorial_screen_zm_title,
                        subTitleTextId = 2132018871,
                        titleText = null,
                        false
                    )
                )
            )
        )
    ),
    ImageInfoTutorialSlideData(
        title = 2132018830,
        sections = listOf(
            IconSectionState(
                iconRes = 2131231492
            ),
            IconSectionState(
                iconRes = 2131231493,
                titleTextId = 2132018831,
                listItems = listOf(
                    ListRowState(
                        titleTextId = 2132018831,
                        subTitleTextId = 2132018809
                    )
                )
            ),
            IconSectionState(
                iconRes = 2131231491,
                titleTextId = 2132018828,
                listItems = listOf(
                    ListRowState(
                        titleTextId = 2132017232,
                        subTitleTextId = 2132017259
                    ),
                    ListRowState(
                        titleTextId = 2132017240,
                        subTitleTextId = 2132017860
                    ),
                    ListRowState(
                        titleTextId = 2132017241,
                        subTitleTextId = 2132017861
                    ),
                    ListRowState(
                        titleTextId = 2132017234,
                        subTitleTextId = 2132017415
                    ),
                    ListRowState(
                        titleTextId = 2132017235,
                        subTitleTextId = 2132017432
                    ),
                    ListRowState(
                        titleTextId = 2132018829,
                        subTitleTextId = 2132018822
                    ),
                    ListRowState(
                        titleTextId = 2132018827,
                        subTitleTextId = 2132017508
                    ),
                    ListRowState(
                        titleTextId = 2132017239,
                        subTitleTextId = 2132017852
                    ),
                    ListRowState(
                        titleTextId = 2132017237,
                        subTitleTextId = 2132017548
                    )
                ),
                180.dp
            )
        )
    ),
    BetPool(
        title = R.string.tutorial_placeebet_title,
        description =R.string.tutorial_placeebet_desc,
        iconRes = R.drawable.ic_plus,
        secondaryIconRes = R.string.tutorial_placeebet_title
    )
)

/**
 * Holds the result of copy() for each primarySlides entry, in the same order, so it has three
 * entries. It reads primarySlides, which must already be initialized above it.
 */
private val menuSlideList = primarySlides.map {
    it.copy()
}

/**
 * Casts the second entry of slideList, the welcome slide, when the top-level properties
 * initialize. If that entry were not an ImageInfoTutorialSlideData, the cast would throw
 * ClassCastException at that moment. slideList must also stay declared above this line, or it
 * would not yet be set when read here.
 */
val imageSlideSection = (slideList[1] as ImageInfoTutorialSlideData).copy()
