package handlers

/** A handler of a runner row's selection: the runner, checked or not, the column and the runner's coupled entries. */
typealias RaceClickHandler<T, S, I, E, R> = (T, S, I, E) -> R
