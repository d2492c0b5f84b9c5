/*
 * Defines the fixed tutorial menu as data: four menu items, each with a title, an icon and an
 * ordered list of sections. Each section starts unbookmarked and is tied to a preference key that
 * records whether it was viewed. The list is built once at top level, and a copied version is kept
 * alongside it. An extension function finds an item's position by its title id. Callers index into
 * the items in the order they are listed, so reordering entries changes what findMenuItemByTitleId
 * returns.
 */
package ui.tutorial.state

import androidx.annotation.StringRes
import app.tutorial.TutorialPrefKeys
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.state.IconData
import icons.tutorialIcon
import theme.AppTheme

/**
 * Menu items in display order: favorites (3 sections), navigation menu (8), race detail view (6)
 * and ratings (7), 24 sections in all. Each icon reuses its item title as its semantics id. Race
 * detail view alone takes a vector icon from AppTheme.Icons instead of a drawable id. Every
 * section starts with isBookmarked false. Each viewedKey comes from its own TutorialPrefKeys
 * function, called once when this list is first built, so a new section needs its own key function
 * here.
 */
val tutorialMenuItems = listOf(
    TutorialMenuItem(
        title = R.string.title_tutorial_item_favorites,
        iconData = IconData(
            iconDrawableId = R.drawable.ic_tutorial_main_favorites,
            semanticsId = R.string.title_tutorial_item_favorites
        ),
        sections = listOf(
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_favorites_section_1,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.favoritesSection1ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_favorites_section_2,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.favoritesSection2ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_favorites_section_3,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.favoritesSection3ViewedKey()
            ),

            )
    ),
    TutorialMenuItem(
        title = R.string.title_tutorial_item_nav_menu,
        iconData = IconData(
            iconDrawableId = R.drawable.ic_tutorial_main_nav_menu,
            semanticsId = R.string.title_tutorial_item_nav_menu
        ),
        sections = listOf(
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_1,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection1ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_2,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection2ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_3,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection3ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_4,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection4ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_5,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection5ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_6,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection6ViewedKey()
            )
            ,
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_7,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection7ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_nav_menu_section_8,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.navMenuSection8ViewedKey()
            )
        )
    ),
    TutorialMenuItem(
        title = R.string.title_tutorial_item_race_detail_view,
        iconData = IconData(
            imageVectorIcon = AppTheme.Icons.tutorialIcon,
            semanticsId = R.string.title_tutorial_item_race_detail_view
        ),
        sections = listOf(
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_1,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection1ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_2,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection2ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_3,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection3ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_4,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection4ViewedKey()
            )
            ,
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_5,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection5ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_race_detail_view_section_6,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.raceDetailViewSection6ViewedKey()
            )
        )
    ),
    TutorialMenuItem(
        title = R.string.title_tutorial_item_ratings,
        iconData = IconData(
            iconDrawableId = R.drawable.ic_tutorial_main_ratings,
            semanticsId = R.string.title_tutorial_item_ratings
        ),
        sections = listOf(
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_1,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection1ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_2,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection2ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_3,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection3ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_4,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection4ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_5,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection5ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_6,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection6ViewedKey()
            ),
            TutorialMenuItemSection(
                sectionTitle = R.string.title_tutorial_ratings_section_7,
                isBookmarked = false,
                viewedKey = TutorialPrefKeys.ratingsSection7ViewedKey()
            )
        )
    )
)

/**
 * A second list built by calling copy() on every item of tutorialMenuItems, evaluated once when
 * the file is initialized. AppTutorialUIState defaults to tutorialMenuItems itself, not to this
 * list, so the two are separate list instances holding separate item objects.
 */
val menuItems = tutorialMenuItems.map { it.copy() }

/**
 * Returns the index of the first item whose title equals titleId, or -1 when none matches: in that
 * case find yields null, and indexOf(null) on a list of non-null items gives -1. For example, on
 * tutorialMenuItems the favorites title gives 0 and the ratings title gives 3. If two items shared
 * a title, the earlier index is returned, because find stops at the first match and indexOf also
 * searches from the front.
 */
fun List<TutorialMenuItem>.findMenuItemByTitleId(@StringRes titleId: Int): Int =
    indexOf(this.find { it.title == titleId })
