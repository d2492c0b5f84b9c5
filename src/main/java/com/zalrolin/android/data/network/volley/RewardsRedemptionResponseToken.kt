/*
 * Gives Gson the RewardsRedemptionResponse type by capturing it as a TypeToken argument.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.rewards.RewardsRedemptionResponse

class RewardsRedemptionResponseToken: TypeToken<RewardsRedemptionResponse>()
