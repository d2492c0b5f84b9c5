/*
 * Gives fixed sample jockey and trainer stats, and JvmName keeps the Java class from becoming
 * JockeyStatsResponseKtKt.
 */
@file:JvmName("JockeyStatsResponseKt")

package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Arguments are positional, and a "$" followed by a digit starts no string template.
 */
val mockStatsResponseRow = StatsResponseRow(0L, "Category", "1", "1", "1.0", 1, "1%",
    "0", "0", "$1.5M",
    "$1,500,000")

/**
 * The second list's row equals mockStatsResponseRow by data-class equality but is a separate
 * instance.
 */
val mockJockeyStatsResponse = JockeyStatsResponse(1234L, "tg1", "Jockey Name", "2020",
    listOf(mockStatsResponseRow),
    listOf(StatsResponseRow(0L, "Category", "1", "1", "1.0", 1, "1%", "0", "0", "$1.5M", "$1,500,000")))

val mockTrainerStatsResponse = TrainerStatsResponse(1234L, "tg1", "Trainer Name", "2020",
    listOf(mockStatsResponseRow),
    listOf(StatsResponseRow(0L, "Category", "1", "1", "1.0", 1, "1%", "0", "0", "$1.5M", "$1,500,000")))
