/*
 * A DAO for SireDamStat rows that adds a suspend lookup by sireDamId and DalteriaType.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.SireDamStat

abstract class SireDamDalteriaDao : BaseDao<SireDamStat>() {

    abstract suspend fun findSireDamStats(sireDamId: Long, dalteriaType: DalteriaType): List<SireDamStat>
}
