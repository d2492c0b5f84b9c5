/*
 * Groups a dam's identity details with two DamRecord values and a DamOffspringSummary, and every
 * property is nullable.
 */
package com.zalrolin.android.data.network.models.races.dalteria

/**
 * damRecord and offspringRecord share one type, so only the property name tells which record is
 * which.
 */
data class BDSDamSummary(val brisId: Long?,
                         val horseName: String?,
                         val sireName: String?,
                         val color: String?,
                         val sexDescription: String?,
                         val breeder: String?,
                         val whereBred: String?,
                         val foaling: String?,
                         val damRecord: DamRecord?,
                         val offspringRecord: DamRecord?,
                         val damOffspringSummary: DamOffspringSummary?)
