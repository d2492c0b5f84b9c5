/*
 * Holds two fixed StartData rows, Life and Dirt, with set counts, both earnings strings filled and
 * fourth null.
 */
package app.galrenor

val samples = listOf(
    StartData(
        name = "Life",
        count = 1,
        win = 2,
        place = 3,
        show = 4,
        earnings = "121,000",
        earningsShort = "121K",
        fourth = null
    ),
    StartData(
        name = "Dirt",
        count = 5,
        win = 6,
        place = 7,
        show = 8,
        earnings = "19,000",
        earningsShort = "19K",
        fourth = null
    ),
)
