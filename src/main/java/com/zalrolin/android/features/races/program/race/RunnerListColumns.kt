/*
 * Names six runner-list columns: program number, odds and four numbered slots.
 */
package com.zalrolin.android.features.races.program.race

enum class RunnerListColumns {
    ProgramNumber,
    Odds,
    Col1,
    Col2,
    Col3,
    Col4;
}
