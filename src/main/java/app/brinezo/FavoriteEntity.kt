package app.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemType

/**
 * The row every favourite has, whatever its type; the runner and person rows hang off it by uuid
 * and type.
 */
data class FavoriteEntity(
    val uuid: String,
    val id: Long,
    val type: FavoriteItemType
)
