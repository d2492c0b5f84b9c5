/*
 * Declares the contract for every backend call the app makes: sign-in and MFA, race and track
 * data, wagering, account changes, funding, offers, favorites and remote configuration. Each
 * abstract call except observeAuthState is a suspend function, so callers must run it from a
 * coroutine. Implementations supply baseUrl and sessionStore, and the four members with bodies
 * build only on those two: resolveUrl joins relative paths to baseUrl, and getStoredToken and
 * saveToken read and write the session token through sessionStore. Some calls return a plain
 * response model, while others return it wrapped in NetworkResult.Success, so callers unwrap
 * differently depending on the method.
 */
package com.zalrolin.android.data.network

import android.location.Location
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.data.models.funding.DeliveryOptions
import com.zalrolin.android.data.models.funding.PlaidLogErrorRequest
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.models.AccountHistoryConfigResponse
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.AuthenticateResponse
import com.zalrolin.android.data.network.models.BetAmountsResponse
import com.zalrolin.android.data.network.models.BetTypeResponse
import com.zalrolin.android.data.network.models.BetsTransactionResponse
import com.zalrolin.android.data.network.models.CarryoverResponse
import com.zalrolin.android.data.network.models.ClaimOfferResponse
import com.zalrolin.android.data.network.models.DeleteAccountConfigResponse
import com.zalrolin.android.data.network.models.FeatureTogglesResponse
import com.zalrolin.android.data.network.models.GeocodingApiResponse
import com.zalrolin.android.data.network.models.HomeScreenSectionsConfigResponse
import com.zalrolin.android.data.network.models.MFARememberMeConfigResponse
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.OfferOptOutListResponse
import com.zalrolin.android.data.network.models.PasswordRuleResponse
import com.zalrolin.android.data.network.models.ProgramChanges
import com.zalrolin.android.data.network.models.ProspectApiResponse
import com.zalrolin.android.data.network.models.RaceResultsResponse
import com.zalrolin.android.data.network.models.RaceStatusResponse
import com.zalrolin.android.data.network.models.ResetPasswordResponse
import com.zalrolin.android.data.network.models.ResultsChartsResponse
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.data.network.models.TermsAndConditionsResponse
import com.zalrolin.android.data.network.models.TodaysTracksResponse
import com.zalrolin.android.data.network.models.TrackCode
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsSingleRaceConfigResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse
import com.zalrolin.android.data.network.models.availabledocs.PromiseResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecBlockedStatesConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMTPTimeoutConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMaxSharesConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.carousel.CarouselResponseItem
import com.zalrolin.android.data.network.models.funding.CheckWithdrawInfoResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.funding.FundingAccountInfo
import com.zalrolin.android.data.network.models.funding.PayNearMeInitiateResponse
import com.zalrolin.android.data.network.models.funding.PayPalInitiateDepositResponse
import com.zalrolin.android.data.network.models.funding.PlaidLogErrorResponse
import com.zalrolin.android.data.network.models.funding.PlaidResponse
import com.zalrolin.android.data.network.models.funding.WithdrawBalanceResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginFinalResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginStartResponse
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse
import com.zalrolin.android.data.network.models.mfa.MFAResendResponse
import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.data.network.models.mfa.MFAUserStatusResponse
import com.zalrolin.android.data.network.models.offers.GetCompletedOffersResponse
import com.zalrolin.android.data.network.models.offers.GetOffersResponse
import com.zalrolin.android.data.network.models.offers.LeaderboardDetailsResponse
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.data.network.models.offers.OfferTermsResponse
import com.zalrolin.android.data.network.models.picks.BrisPicksResponse
import com.zalrolin.android.data.network.models.picks.ExpertPicksResponse
import com.zalrolin.android.data.network.models.races.AnglesResponse
import com.zalrolin.android.data.network.models.races.EntriesBaseResponse
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.data.network.models.races.PoolsResponse
import com.zalrolin.android.data.network.models.races.ProbablesResponse
import com.zalrolin.android.data.network.models.races.ReplayResponse
import com.zalrolin.android.data.network.models.races.ResultsResponse
import com.zalrolin.android.data.network.models.races.VideoResponse
import com.zalrolin.android.data.network.models.races.CalmeDorResponse
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerHarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import com.zalrolin.android.data.network.models.races.racedetails.TrackStatsResponse
import com.zalrolin.android.data.network.models.rewards.RewardsRedemptionResponse
import com.zalrolin.android.data.network.models.rewards.RewardsResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritesSearchResponse
import com.zalrolin.android.data.network.models.wagering.BetResponse
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.data.network.models.wagering.CancelMelvotecResponse
import com.zalrolin.android.data.network.models.wagering.CancelWagerResponse
import com.zalrolin.android.data.store.DataStore
import java.math.BigDecimal
import java.util.Date

/**
 * Implementations decide transport, parsing and error mapping. This interface fixes only the
 * signatures and the shared helpers at the end, and those helpers are open, so an implementation
 * may override them.
 */
interface ZalroLinApi {

    val baseUrl: String

    /**
     * The token helpers at the end read and write only through this store, so it must be usable
     * before getStoredToken or saveToken is called.
     */
    val sessionStore: DataStore

    @Throws(CdiNetworkException::class)
    suspend fun authenticate(
        username: String,
        password: String,
        useBiometric: Boolean,
        rememberMFAToken: String
    ): AuthenticateResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMfaRememberMeConfig(): MFARememberMeConfigResponse

    /**
     * The MFA calls use two different String identifiers: authId for getMfaDetails and
     * submitMfaPasscode, and deviceId for resendMfaCode and verifyMfaDevice. Passing one where the
     * other belongs still compiles.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getMfaDetails(authId: String): MFAResponse

    @Throws(CdiNetworkException::class)
    suspend fun resendMfaCode(deviceId: String): MFAResendResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMfaUserStatus(): MFAUserStatusResponse

    /**
     * Unlike the other MFA calls, a successful device verification yields UserInfo rather than an
     * MFA response model.
     */
    @Throws(CdiNetworkException::class)
    suspend fun verifyMfaDevice(deviceId: String, mfaCode: String, rememberDevice: Boolean): UserInfo

    @Throws(CdiNetworkException::class)
    suspend fun submitMfaPasscode(authId: String, passcode: String): MFAResponse

    @Throws(CdiNetworkException::class)
    suspend fun updateMfaCellNumber(cellNumber: String, enabled: Boolean): MFAResponse

    @Throws(CdiNetworkException::class)
    suspend fun startSsoLogin(): SSOLoginStartResponse

    /**
     * The three parameters are all Strings, so swapping code, state and callbackToken at a call
     * site compiles silently. Keep the declared order.
     */
    @Throws(CdiNetworkException::class)
    suspend fun finishSsoLogin(
        code: String,
        state: String,
        callbackToken: String
    ): SSOLoginFinalResponse

    @Throws(CdiNetworkException::class)
    suspend fun getSsoRegistration(
        uuid: String
    ): SSORegistrationResponse

    /**
     * This call and getStateRestrictions return the same response type. One looks restrictions up
     * by zip code, the other by state code.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getStateRestrictionsByZip(zipCode: String): StateRestrictionsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getStateRestrictions(stateCode: String): StateRestrictionsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getHomeCarousel(): List<CarouselResponseItem>

    @Throws(CdiNetworkException::class)
    suspend fun getStateCarousel(state: String): List<CarouselResponseItem>

    /**
     * The result is nullable, so callers must handle null separately from a zero balance.
     */
    suspend fun getAccountBalance(): BigDecimal?

    @Throws(CdiNetworkException::class)
    suspend fun getAuthToken(): String

    @Throws(CdiNetworkException::class)
    suspend fun fetchString(): String

    @Throws(CdiNetworkException::class)
    suspend fun getMyAccount(): MyAccountResponse

    /**
     * The return type is written fully qualified, but it is the same TrackCode that is imported
     * above. The same brisCode under a different TrackType is a separate lookup.
     */
    suspend fun getTrackCode(
        brisCode: String,
        trackType: TrackType
    ): com.zalrolin.android.data.network.models.TrackCode

    suspend fun getTrackCodes(): List<com.zalrolin.android.data.network.models.TrackCode>

    /**
     * The declared return type is the Success variant of NetworkResult, so a returned value is
     * already typed as the success case and needs no branch on other variants.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getBetAmounts(): NetworkResult.Success<List<BetAmountsResponse>>

    /**
     * The state filter is nullable. The result is a map from a String key to a list of carryovers,
     * so callers must handle missing keys and empty lists.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getCarryovers(state: String?): Map<String, List<CarryoverResponse>>

    @Throws(CdiNetworkException::class)
    suspend fun getPasswordRules(): PasswordRuleResponse

    suspend fun getTodaysTracks(state: String?): NetworkResult.Success<List<TodaysTracksResponse>>

    /**
     * This call identifies the track by atabCode, not brisCode, and returns the body as a raw
     * String for the caller to interpret.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getRaceSummary(
        atabCode: String,
        raceNumber: Int,
        raceDate: String
    ): String

    @Throws(CdiNetworkException::class)
    suspend fun getRaceResults(raceDate: String): List<RaceResultsResponse>

    suspend fun getRaceStatuses(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<RaceStatusResponse>>

    /**
     * Only location and the last three parameters are nullable. If a call passes just the first
     * nine arguments, betTotal, totalShares and reservedShares all arrive as null. Kotlin makes
     * overriding implementations inherit these defaults and forbids redeclaring them, so any
     * change to a default must be made here.
     */
    @Throws(CdiNetworkException::class)
    suspend fun placeWager(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: String,
        betAmount: BigDecimal,
        runnerList: String,
        location: Location?,
        zipCode: String,
        betTotal: BigDecimal? = null,
        totalShares: Int? = null,
        reservedShares: Int? = null
    ): NetworkResult.Success<BetResponse>

    suspend fun getResults(
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<ResultsResponse>

    /**
     * This call has the same parameters as getResults with productCode added in front. productCode
     * and raceDate are adjacent Strings, so their order must be preserved.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getResultsCharts(
        productCode: String,
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<ResultsChartsResponse>

    suspend fun getBetTypes(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<List<BetTypeResponse>>

    /**
     * getPoolDetails and getPools have identical parameter lists and return types. The compiler
     * cannot tell them apart at a call site, so the choice between them rests on the method name
     * alone.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getPoolDetails(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<PoolsResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getPools(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<PoolsResponse>

    /**
     * Unlike most race calls, this one takes no TrackType, and it needs the race date as a String
     * after the race number.
     */
    suspend fun getAngles(
        brisCode: String,
        raceNumber: Int,
        raceDate: String
    ): AnglesResponse

    /**
     * submitProspect and updateProspect both take a full Prospect and return ProspectApiResponse.
     * registerProspect instead returns the same SSORegistrationResponse type as
     * getSsoRegistration.
     */
    @Throws(CdiNetworkException::class)
    suspend fun submitProspect(prospect: Prospect): ProspectApiResponse

    @Throws(CdiNetworkException::class)
    suspend fun updateProspect(prospect: Prospect): ProspectApiResponse

    @Throws(CdiNetworkException::class)
    suspend fun registerProspect(prospect: Prospect): SSORegistrationResponse

    @Throws(CdiNetworkException::class)
    suspend fun getBetTransactions(): BetsTransactionResponse

    /**
     * Cancellation takes the whole AccountTransaction rather than an id, so callers need the
     * transaction model from account history or bet transactions.
     */
    suspend fun cancelWager(transaction: AccountTransaction): NetworkResult.Success<CancelWagerResponse>

    /**
     * This call returns a plain list, while getLiveEntries, with the same parameters, returns its
     * list wrapped in NetworkResult.Success.
     */
    suspend fun getEntries(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): List<EntriesBaseResponse>

    suspend fun getLiveEntries(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<List<EntriesLiveResponse>>

    @Throws(CdiNetworkException::class)
    suspend fun getVideo(
        brisCode: String,
        trackType: TrackType
    ): VideoResponse

    /**
     * The replay call needs the race date as well as the race number, whereas getVideo identifies
     * only the track.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getReplay(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ): ReplayResponse

    /**
     * The race number here is named race, and poolType is nullable, so a probables request may
     * omit the pool.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getProbables(
        brisCode: String,
        trackType: TrackType,
        race: Int,
        poolType: String?
    ): NetworkResult.Success<ProbablesResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getCalmeDor(
        brisCode: String,
        trackType: TrackType,
        race: Int
    ): NetworkResult.Success<CalmeDorResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getLeaderboardDetails(bonusId: Long): LeaderboardDetailsResponse

    /**
     * Offers are identified three ways: by a Long offerId paired with an offerType String, by an
     * offer code, and by a uuid. getOfferDetails and getOfferDetailsById both take one String and
     * return the same type, so calling the wrong one still compiles.
     */
    suspend fun getOfferTerms(offerId: Long, offerType: String): OfferTermsResponse

    suspend fun getOfferDetails(offerCode: String): OfferDetailsResponse

    suspend fun getOfferDetailsById(uuid: String): OfferDetailsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getOfferOptOutList(): OfferOptOutListResponse

    suspend fun getOffers(): GetOffersResponse

    @Throws(CdiNetworkException::class)
    suspend fun getCompletedOffers(): GetCompletedOffersResponse

    suspend fun claimOffer(bonusCode: String): ClaimOfferResponse

    suspend fun getRewards(): RewardsResponse

    /**
     * Points are passed as an Int count, not as a currency amount.
     */
    suspend fun redeemRewardPoints(pointsToRedeem: Int): RewardsRedemptionResponse

    /**
     * Unlike the race calls above, this one takes the track type as a plain String rather than the
     * TrackType enum, so callers must convert it themselves.
     */
    suspend fun getAvailableDocs(
        brisCode: String,
        trackType: String,
        raceDate: String
    ): AvailableDocsResponse

    @Throws(CdiNetworkException::class)
    suspend fun createPromise(
        ppProduct: GalreNorProduct,
        paidUpFront: Boolean
    ): PromiseResponse

    @Throws(CdiNetworkException::class)
    suspend fun getAvailableDocsSingleRaceConfig(): AvailableDocsSingleRaceConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun verifyAccount(verifyToken: String): MyAccountResponse

    /**
     * Both ID images travel as base64 text, and the outcome is reduced to a Boolean.
     */
    @Throws(CdiNetworkException::class)
    suspend fun uploadIdImages(
        id: String,
        base64FrontId: String,
        base64BackId: String
    ): Boolean

    /**
     * All three arguments are Strings in the order last4ssn, lastName, dateOfBirth. Reordering
     * them at a call site compiles silently.
     */
    @Throws(CdiNetworkException::class)
    suspend fun verifyIdentity(last4ssn: String, lastName: String, dateOfBirth: String): Boolean

    @Throws(CdiNetworkException::class)
    suspend fun verifyCamId(first5: String, camId: String): Boolean

    /**
     * changeEmail, changePassword and changePin each take the current credential first and the new
     * value second. Both are Strings, so the order must be kept, and each returns the refreshed
     * MyAccountResponse.
     */
    @Throws(CdiNetworkException::class)
    suspend fun changeEmail(
        currentPassword: String,
        newEmailAddress: String
    ): MyAccountResponse

    @Throws(CdiNetworkException::class)
    suspend fun changePassword(
        currentPassword: String,
        password: String
    ): MyAccountResponse

    @Throws(CdiNetworkException::class)
    suspend fun changePin(
        currentPin: String,
        pin: String
    ): MyAccountResponse

    @Throws(CdiNetworkException::class)
    suspend fun updatePhoneNumber(phoneNumber: String): MyAccountResponse

    /**
     * Account history takes a java.util.Date range plus a page number, unlike the race calls,
     * which take dates as Strings.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getAccountHistory(
        startDate: Date,
        endDate: Date,
        page: Int
    ): NetworkResult.Success<AccountHistoryResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getAccountHistoryConfig(): AccountHistoryConfigResponse

    suspend fun getWithdrawBalance(): WithdrawBalanceResponse

    @Throws(CdiNetworkException::class)
    suspend fun getCheckWithdrawInfo(): CheckWithdrawInfoResponse

    /**
     * Every deposit variant returns DepositResponse. depositWithToken and depositWithPayPalToken
     * take no amount, so the amount must already be bound to the token they receive.
     */
    suspend fun depositWithAccount(accountLastFour: String, amount: BigDecimal): DepositResponse

    suspend fun depositWithAmount(amount: BigDecimal): DepositResponse

    /**
     * Deposit methods are requested as a list of Int codes. The response describes the funding
     * account information for those codes.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getDepositInfo(methods: List<Int>): FundingAccountInfo

    @Throws(CdiNetworkException::class)
    suspend fun createPlaidLinkToken(): PlaidResponse

    /**
     * institutionName is the only nullable argument. linkedForWithdraw is sent both here and
     * through linkPlaidForWithdraw.
     */
    @Throws(CdiNetworkException::class)
    suspend fun exchangePlaidToken(
        publicToken: String,
        linkSessionId: String,
        institutionName: String?,
        linkedForWithdraw: Boolean
    ): PlaidResponse

    @Throws(CdiNetworkException::class)
    suspend fun linkPlaidForWithdraw(linkedForWithdraw: Boolean): PlaidResponse

    @Throws(CdiNetworkException::class)
    suspend fun logPlaidError(plaidErrorRequest: PlaidLogErrorRequest): PlaidLogErrorResponse

    suspend fun depositWithOptions(
        amount: BigDecimal,
        deliveryMethod: String,
        requireSignature: Boolean,
        options: DeliveryOptions
    ): DepositResponse

    suspend fun depositWithToken(token: String): DepositResponse

    suspend fun depositWithPayPalToken(token: String, payPalEmail: String): DepositResponse

    suspend fun depositWithCard(
        amount: BigDecimal,
        cvv: String,
        token: String,
        cardType: String
    ): DepositResponse

    /**
     * Only the four address fields are nullable. billingAddDiff is always a non-null String, and
     * ccMonth, ccYear and cvv are Strings too, so their order must be kept.
     */
    suspend fun depositWithCreditCard(
        amount: BigDecimal,
        ccNumber: String,
        ccMonth: String,
        ccYear: String,
        cvv: String,
        billingAddDiff: String,
        address: String?,
        city: String?,
        state: String?,
        zip: String?
    ): DepositResponse

    suspend fun depositWithBankAccount(
        amount: BigDecimal,
        routingNumber: String,
        accountNumber: String,
        accountType: String
    ): DepositResponse

    @Throws(CdiNetworkException::class)
    suspend fun getExpertPicks(): List<ExpertPicksResponse>

    /**
     * This per-race call returns a single ExpertPicksResponse, whereas getExpertPicks returns a
     * list.
     */
    suspend fun getExpertPicksForRace(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): ExpertPicksResponse

    @Throws(CdiNetworkException::class)
    suspend fun getBrisPicks(): List<BrisPicksResponse>

    /**
     * Favorite persons come back as a map from a String key to a response, while favorite runners
     * come back as lists.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getFavoritePersons(): Map<String, FavoritePersonResponse>

    @Throws(CdiNetworkException::class)
    suspend fun addFavoritePerson(favoritePerson: FavoritePerson): FavoritePersonResponse

    /**
     * Notes on runners and on persons are both keyed by a UUID String and both return a String.
     * The runner and person variants are not interchangeable even though their signatures match.
     */
    @Throws(CdiNetworkException::class)
    suspend fun addRunnerComment(
        runnerUUID: String,
        comment: String
    ): String

    @Throws(CdiNetworkException::class)
    suspend fun getRunnerNote(runnerUUID: String): String

    @Throws(CdiNetworkException::class)
    suspend fun addPersonComment(personUUID: String, comment: String): String

    @Throws(CdiNetworkException::class)
    suspend fun getPersonNote(personUUID: String): String

    @Throws(CdiNetworkException::class)
    suspend fun searchFavorites(searchString: String, searchType: FavoriteItemType): FavoritesSearchResponse

    @Throws(CdiNetworkException::class)
    suspend fun addFavoriteRunner(item: FavoriteRunner, comment: String): FavoriteRunnersResponse

    @Throws(CdiNetworkException::class)
    suspend fun getFavoriteRunners(): List<FavoriteRunnersResponse>

    /**
     * This call has the same result type as getFavoriteRunners but is limited to the runners
     * behind one batchId.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getFavoriteRunnersBatch(batchId: String): List<FavoriteRunnersResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getHomeScreenSections(): HomeScreenSectionsConfigResponse

    suspend fun getFeatureToggles(): NetworkResult.Success<FeatureTogglesResponse>

    /**
     * Each MelvoTec configuration getter takes no arguments and returns its own distinct response
     * type, so mixing them up fails at compile time.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecUrl(): MelvoTecUrlConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecWhatIsUrl(): MelvoTecWhatIsUrlConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecRulesUrl(): MelvoTecRulesUrlConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecCaptainWhatIsUrl(): MelvoTecCaptainWhatIsUrlConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecCaptainRulesUrl(): MelvoTecCaptainRulesUrlConfigResponse

    suspend fun getDeleteAccountConfig(): DeleteAccountConfigResponse

    suspend fun getMelvoTecMaxShares(): MelvoTecMaxSharesConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecMtpTimeout(): MelvoTecMTPTimeoutConfigResponse

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecBlockedStates(): MelvoTecBlockedStatesConfigResponse

    suspend fun getTermsAndConditions(): TermsAndConditionsResponse

    /**
     * The dam lookup takes a horseId, while the sire lookup takes a sireId. Both are Longs, so
     * passing the wrong one compiles.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getDamStats(horseId: Long): DamStatsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getSireStats(sireId: Long): SireStatsResponse

    suspend fun getMenu(): MenuResponse

    @Throws(CdiNetworkException::class)
    suspend fun getJockeyStats(jockeyId: Long, brisCode: String): JockeyStatsResponse

    /**
     * Parameter order differs across the stats calls. Here it is brisCode then raceDate,
     * getThoroughbredStats puts raceDate before brisCode, and the harness and greyhound calls put
     * raceNumber and programNumber between them. Check each call site against its own declaration.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getTrainerStats(
        trainerId: Long,
        brisCode: String,
        raceDate: String
    ): TrainerStatsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getTrainerJockeyStats(
        trainerId: Long,
        jockeyId: Long,
        brisCode: String,
        raceDate: String
    ): TrainerJockeyStatsResponse

    /**
     * The order here is brisCode, raceDate, raceNumber, programNumber. getHarnessDriverStats and
     * getHarnessStats use brisCode, raceNumber, programNumber, raceDate, so raceDate and
     * programNumber, both Strings, are easy to swap.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getTrainerHarnessStats(
        brisCode: String,
        raceDate: String,
        raceNumber: Int,
        programNumber: String
    ): TrainerHarnessStatsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getHarnessDriverStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): HarnessDriverStatsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getHarnessStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): HarnessStatsResponse

    /**
     * raceNumber is nullable only in this stats call, so a thoroughbred lookup may omit the race.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getThoroughbredStats(
        horseId: Long,
        raceDate: String,
        brisCode: String,
        raceNumber: Int?
    ): ThoroughbredStatsResponse

    @Throws(CdiNetworkException::class)
    suspend fun getGreyhoundStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): GreyhoundStatsResponse

    suspend fun getTrackStats(
        brisCode: String,
        raceNumber: Int,
        raceDate: String
    ): NetworkResult.Success<TrackStatsResponse>

    @Throws(CdiNetworkException::class)
    suspend fun getMelvoTecDetails(melvoTecId: String): MelvoTecDetailsResponse

    /**
     * joinMelvoTec requests shares as an Int count. cancelMelvoTec needs both the MelvoTec id and
     * the transaction id, in that order.
     */
    @Throws(CdiNetworkException::class)
    suspend fun joinMelvoTec(melvoTecId: String, numShares: Int): MelvoTecDetailsResponse

    suspend fun cancelMelvoTec(
        melvoTecId: String,
        transactionId: String
    ): NetworkResult.Success<CancelMelvotecResponse>

    suspend fun depositWithPayPal(amount: BigDecimal, payPalEmail: String): DepositResponse

    /**
     * cancelUrl, returnUrl and payPalEmail are adjacent Strings, so their order must be preserved.
     * The amount comes last here, unlike depositWithPayPal.
     */
    suspend fun initiatePayPalDeposit(
        cancelUrl: String,
        returnUrl: String,
        payPalEmail: String,
        amount: BigDecimal
    ): PayPalInitiateDepositResponse

    suspend fun initiatePayNearMeDeposit(): PayNearMeInitiateResponse

    /**
     * The new password comes before the reset token, and both are Strings.
     */
    @Throws(CdiNetworkException::class)
    suspend fun resetPassword(newPassword: String, resetToken: String): ResetPasswordResponse

    /**
     * Both the wrapper and the list inside it are declared. The list is nullable, so callers must
     * handle a Success that carries null.
     */
    suspend fun getPrograms(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<ProgramChanges>?>

    suspend fun getFeaturedRaceInfoHarness(brisCode: String, trackType: TrackType): String

    /**
     * Latitude comes before longitude, and both are Doubles, so swapping them compiles.
     */
    @Throws(CdiNetworkException::class)
    suspend fun getGeocoding(latitude: Double, longitude: Double): GeocodingApiResponse

    suspend fun fetchUrl(url: String): String

    /**
     * Registration itself is not suspending, but the block is a suspend lambda, so whatever
     * invokes it must do so from a coroutine with the Boolean it passes.
     */
    fun observeAuthState(block: suspend (Boolean) -> Unit)

    /**
     * hashMapOf builds a fresh mutable map on every call, so callers can add or overwrite keys
     * without changing what later calls receive. affiliateId and affid always carry the same
     * value.
     */
    fun getDefaultParams(): HashMap<String, String> = hashMapOf(
        "username" to "android",
        "affiliateId" to 6200.toString(),
        "affid" to 6200.toString(),
        "platformId" to "ANDROID",
        "ip" to "0.0.0.0",
        "output" to "json"
    )

    /**
     * This returns whatever sessionStore.getToken yields, and its nullable type means callers must
     * handle having no stored token.
     */
    fun getStoredToken(): String? {
        return sessionStore.getToken()
    }

    fun resolveUrl(path: String): String {
        return if (path.startsWith("https://") || path.startsWith("http://")) {
            path
        } else {
            // Relative → prepend the base URL
            baseUrl + path
        }
    }

    /**
     * A null token is ignored and leaves the stored token as it was, so this method cannot be used
     * to clear the token.
     */
    fun saveToken(token: String?) {
        token?.let {
            sessionStore.saveToken(it)
        }
    }
}
