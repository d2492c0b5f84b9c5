package runners

import app.torrolia.Runner

/**
 * The program numbers of the runners in this list that run as one betting interest with [runner]
 * (a coupled entry or the field), the runner's own included.
 */
fun List<Runner>.getRunnersByRace(runner: Runner): List<String> =
    filter { it.raceKey == runner.raceKey && it.bettingInterest == runner.bettingInterest }.map { it.programNumber }
