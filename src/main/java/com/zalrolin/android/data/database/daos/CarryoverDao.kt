/*
 * Extends BaseDao for Carryover with one suspending delete that takes a list of string ids.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.models.races.Carryover

abstract class CarryoverDao : BaseDao<Carryover>() {
    abstract suspend fun deleteByIds(ids: List<String>)
}
