/*
 * Defines a fixed MenuResponse as a top-level value built entirely from literals, with one menu
 * tree and a flat list of eight priced items. The JvmName annotation makes Java see the holder
 * class as MenuResponseKt, so Java reads the value through MenuResponseKt.getMockMenuResponse().
 * Without the annotation, the file name would produce the class name MenuResponseKtKt.
 */
@file:JvmName("MenuResponseKt")

package com.zalrolin.android.data.network.models.availabledocs

/**
 * The tree has one root whose productCode, sampleURL and item are null, and eight leaf children.
 * Each child sets label and productCode, then passes nulls for sampleURL, children and item. Each
 * child's code matches exactly one MenuItem, in the same order, so a lookup of "plr" finds price
 * 5.0 with freeWithBet false; it is the only item not free with a bet. Prices across the eight
 * codes run 2.0, 3.0, 5.0, 1.0, 3.0, 2.0, 4.0, 3.0. Since every node's item is null, the mock
 * links nodes to items only through the shared productCode.
 */
val mockMenuResponse = MenuResponse(
    id = "TuxDropDown2800",
    menuStructure = listOf(MenuStructure(
        label = "Tux Dropdown Free",
        productCode = null,
        sampleURL = null,
        children = listOf(
            MenuStructure("Condensed PPs", productCode= "cpp", null, null, null),
            MenuStructure("Ultimate PPs", productCode= "uwb", null, null, null),
            MenuStructure("Profit Line", productCode= "plr", null, null, null),
            MenuStructure("Premium PPs", productCode= "ppp", null, null, null),
            MenuStructure("Ultimate Race Summary", productCode= "tbs", null, null, null),
            MenuStructure("Quick Play PPs (Full Size)", productCode= "f10", null, null, null),
            MenuStructure("Condensed Ultimate PPs w/Comments", productCode= "cuc", null, null, null),
            MenuStructure("Ultimate PPs w/Comments", productCode= "uwc", null, null, null),
        ),
        item = null
    )),
    menuItems = listOf(
        MenuItem(
            description = "Condensed PP's with Class & Speed ratings (all PPs fit on one page per race)",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 2.0,
            productCode = "cpp"
        ),
        MenuItem(
            description = "PPs w/ Pace, Speed, and Class ratings, trn/jky and pedigree stats plus Track Bias and Race Summary.",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 3.0,
            productCode = "uwb"
        ),
        MenuItem(
            description = "Features an amazingly accurate predicted order of finish. Also provides fair value odds for the Top 5 contenders. ",
            freeWithBet = false,
            itemType = "PRODUCT",
            price = 5.0,
            productCode = "plr"
        ),
        MenuItem(
            description = "PPs with Pace & Speed ratings PLUS Prime Power Rating",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 1.0,
            productCode = "ppp"
        ),
        MenuItem(
            description = "Contains only Track Bias & Race Summary - no PP's. ",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 3.0,
            productCode = "tbs"
        ),
        MenuItem(
            description = "Easy-to-use PPs with positive/negative comments on every horse. Includes Prime Power!",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 2.0,
            productCode = "f10"
        ),
        MenuItem(
            description = "Condensed Ultimate PPs with Pace, Speed & Class, trn/jky/pedigree/trk bias stats + Race Summary & Quick Play Comments.",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 4.0,
            productCode = "cuc"
        ),
        MenuItem(
            description = "PPs with Pace, Speed and Class, trn/jky/pedigree/trk bias stats plus Race Summary and Quick Play Comments.",
            freeWithBet = true,
            itemType = "PRODUCT",
            price = 3.0,
            productCode = "uwc"
        )
    )
)
