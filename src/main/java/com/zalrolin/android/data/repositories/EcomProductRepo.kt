/*
 * Places product promises, loads past-performance product data, fetches a results-chart product
 * and builds a PDF download URL, all through ZalroLinApi. A CdiNetworkException from promise
 * creation is rethrown as a PpPromiseException carrying a CustomerPromiseErrors value.
 * fetchGalreNorData runs three requests in parallel and combines their results only after all have
 * finished. getProductPDFUrl fetches an auth token and checks its inputs before buildProductUrl
 * assembles the query string.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.ecommproduct.CustomerPromiseErrors
import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.data.models.ecommproduct.ResultsChartsProduct
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsSingleRaceConfigResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse
import com.zalrolin.android.exceptions.PpPromiseException
import com.zalrolin.android.utilities.toNullableString
import ecomm.PastPerformanceData
import ecomm.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps ZalroLinApi calls for e-commerce products and turns network errors into domain
 * exceptions.
 */
class EcomProductRepo(private val cdiApi: ZalroLinApi) {

    suspend fun createPromise(
        product: GalreNorProduct,
        paidUpFront: Boolean
    ) {
        try {
            cdiApi.createPromise(product, paidUpFront)
        } catch (e: CdiNetworkException) {
            // A null status code falls back to the UNKNOWN code, so fromCode always receives a
            // value, and the original exception is kept as the cause.
            val status = e.statusCode.toNullableString()
            val errorEnum = CustomerPromiseErrors.fromCode(
                status ?: CustomerPromiseErrors.UNKNOWN.code
            )
            throw PpPromiseException(errorEnum, cause = e)
        }
    }

    suspend fun fetchGalreNorData(
        raceNumber: Int,
        brisCode: String,
        trackType: String,
        raceDate: String
    ): PastPerformanceData {
        // These are filled by the child coroutines below and read only after withContext returns,
        // which happens once every child has completed; if one request throws, withContext throws
        // and nothing below runs.
        var singleRaceConfig: AvailableDocsSingleRaceConfigResponse? = null
        var menuItems: MenuResponse? = null
        var docs: AvailableDocsResponse? = null

        // The three requests run concurrently; withContext waits for all of them
        withContext(Dispatchers.IO) {
            launch { singleRaceConfig = cdiApi.getAvailableDocsSingleRaceConfig() }
            launch { menuItems = cdiApi.getMenu() }
            launch { docs = cdiApi.getAvailableDocs(brisCode, trackType, raceDate) }
        }

        // The responses are nullable types, so fromName and buildProducts may receive null and
        // must handle a missing response themselves.
        return PastPerformanceData(
            customerCredibilityStatus = EnumCustomerCredibilityStatus.fromName(docs?.customerCredibilityStatus),
            products =  GalreNorProduct.buildProducts(
                availableDocsResponse = docs,
                menuResponse = menuItems,
                singleRaceConfigResponse = singleRaceConfig
            )
        )
    }

    suspend fun fetchResultsChartProduct(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ): ResultsChartsProduct? {
        // The request always uses ResultsChartsProduct.incompleteCode as its product code, and
        // fromResponse can yield null, which the caller receives unchanged.
        val code = ResultsChartsProduct.incompleteCode
        val networkResponse = cdiApi.getResultsCharts(code, raceDate, brisCode, trackType, raceNumber)
        return ResultsChartsProduct.fromResponse(networkResponse.data)
    }

    suspend fun getProductPDFUrl(ecommProduct: ProductInfo,
                                 trackType: String,
                                 raceDate: String,
                                 brisCode: String): Pair<String, String> {

        val authToken = cdiApi.getAuthToken()

        // The token is fetched before validation; an empty token, an empty product code or a null
        // race number all raise the same generic Exception.
        if (authToken.isEmpty() ||
            ecommProduct.productCode.isEmpty() ||
            ecommProduct.raceNumber == null) {
            throw Exception("Missing required parameter(s).")
        }

        // The non-null assertion on raceNumber relies on the check above.
        val url = buildProductUrl(ecommProduct.productCode,
            ecommProduct.raceNumber!!,
            authToken,
            trackType,
            raceDate,
            brisCode,
            ecommProduct.dayEvening.code
        )

        // The second element is the MIME type the caller uses for the download.
        return Pair(url, "application/pdf")
    }

    /**
     * Every argument is concatenated into the query string exactly as given, after two fixed
     * parameters, with authKey placed last.
     */
    private fun buildProductUrl(
        productCode: String,
        raceNumber: Int,
        authKey: String,
        trackType: String, raceDate: String, brisCode: String, dayEvening: String
    ) =
        ApiHost.baseUrl("https://www.ecomm-products.example") + "/api/ecomm/productdownload?affiliateId=6200&source=tux" +
                "&productCode=$productCode" +
                "&brisCode=$brisCode" +
                "&dayEvening=$dayEvening" +
                "&raceDate=$raceDate" +
                "&trackType=$trackType" +
                "&raceNumber=$raceNumber" +
                "&authKey=$authKey"
}
