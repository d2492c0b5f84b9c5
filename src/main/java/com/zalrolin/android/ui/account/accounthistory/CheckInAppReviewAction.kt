package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.features.InAppReviewProvider
import kotlinx.coroutines.CoroutineScope

internal class CheckInAppReviewAction(
    private val inAppReviewProvider: InAppReviewProvider,
    private val viewModel: AccountHistoryViewModel
) : suspend (CoroutineScope) -> Unit
{
    // The scope argument is unused; the review flow is launched with the value from
    // lastSyncDate on the user repository.
    override suspend fun invoke(scope: CoroutineScope) {
        inAppReviewProvider.launchInAppReviewFlow(
            viewModel
                .userRepository
                .lastSyncDate
        )
    }
}
