package com.zalrolin.android.data.models.races.dalteria

enum class StatType(val displayName: String) {
    KEY("KEY STATS"),
    ALL("ALL STATS"),
    COMBO("COMBO");

    companion object {
        fun fromDisplayName(displayName: String): StatType? = entries.firstOrNull { it.displayName == displayName }
    }
}
