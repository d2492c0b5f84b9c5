package com.zalrolin.android.data.models.brinezo

import java.io.Serializable

/**
 * IFavoriteItem
 *
 * Interface for the items that will be shown in a stable list.
 *
 */
interface IFavoriteItem: Serializable {

    // Identifiers of the item
    val uuid: String
    /**
     * Both identifiers are kept because runners built from search results have an empty uuid and
     * only id to tell them apart.
     */
    val id: Long

    // Comment the user attached to the item
    val comment: String

    // Name to show in the UI
    val displayName: String

    // Kind of favorite item
    val type: FavoriteItemType

    // Whether the item is in the user's stable
    val isInStable: Boolean
}
