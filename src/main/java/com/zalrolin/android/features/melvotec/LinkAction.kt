/*
 * Selects which page the web view loads, and with which title.
 */
package com.zalrolin.android.features.melvotec

enum class LinkAction {
    WhatIsMelvoTecParticipant,
    RulesMelvoTecParticipant,
    WhatIsMelvoTecCaptain,
    RulesMelvoTecCaptain,
}
