/*
 * Declares a FavoriteItemRace DAO whose operations all come from BaseDao.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace

abstract class FavoriteRaceBaseDao : BaseDao<FavoriteItemRace>()
