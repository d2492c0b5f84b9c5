/*
 * Declares an empty class with no properties or behavior.
 */
package com.zalrolin.android.features.races.program.race.state

class RaceError
