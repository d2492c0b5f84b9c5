package app.melvotec.state

import com.zalrolin.android.R

/**
 * Top-level list that pairs each sharing option's label string id with its info string id.
 */
val pairs: List<Pair<Int, Int>> = listOf(
    Pair(R.string.share_text_2, R.string.friends_only_info),
    Pair(R.string.everyone_text, R.string.private_info),
    Pair(R.string.live_link, R.string.bet_share_live_link)
)
