/*
 * Builds one Retrofit instance on first use and shares it with every caller. It uses lenient Gson,
 * RxJava2 call adapters and an OkHttp client that logs at BASIC level and raises the dispatcher's
 * parallel request limits. Each request passes through CustomHeadersInterceptor, which adds the
 * account header and copies the server's X-Api-Timestamp into the shared LAST_RESPONSE_TIMESTAMP.
 */
package de.quataro.kpmg.net

import android.util.Log

import com.google.gson.GsonBuilder

import de.quataro.kpmg.CustomApplication

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiService {

    val LOG_TAG = ApiService::class.java.name

    val MAX_REQUESTS = 20
    val MAX_REQUESTS_PER_HOST = 10
    private var retrofit: Retrofit? = null
    /**
     * A set api.base.url system property replaces the fallback; it is read once, when the object
     * is initialised.
     */
    val BASE_URL = System.getProperty("api.base.url") ?: "https://api.example/"

    /**
     * Stays 0 until a response carries a positive X-Api-Timestamp, then holds the most recent such
     * value.
     */
    var LAST_RESPONSE_TIMESTAMP: Long = 0

    fun getApiService() : ApiInterface
    {
        return getClient()
            .create(ApiInterface::class.java)
    }

    private fun getClient() : Retrofit
    {
        if (retrofit == null)
        {
            val gson = GsonBuilder()
                .setLenient()
                .create()
            val logger = HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BASIC)
            val headersInterceptor = CustomHeadersInterceptor()
            val client = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor(headersInterceptor)
                .build()
            // The OkHttp defaults are logged before MAX_REQUESTS and MAX_REQUESTS_PER_HOST replace
            // them.
            Log.d(LOG_TAG, "Max. requests (default): " + client.dispatcher.maxRequests)
            Log.d(LOG_TAG, "Max. requests per host (default): " + client.dispatcher.maxRequestsPerHost)
            client.dispatcher.maxRequests = MAX_REQUESTS
            client.dispatcher.maxRequestsPerHost = MAX_REQUESTS_PER_HOST
            retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        // The check above guarantees the value is set by this point.
        return retrofit!!
    }

    class CustomHeadersInterceptor : Interceptor
    {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request: Request = original.newBuilder()
                .addHeader("X-Account", CustomApplication.getAccountString() ?: "")
                .build()
            val response: Response = chain.proceed(request)

            // A missing header reads as "0" and is skipped, so the stored timestamp only changes
            // on responses that send a positive value.
            val timestampResponse = response.header("X-Api-Timestamp", "0")?.toLong() ?: 0L
            if (timestampResponse > 0)
                LAST_RESPONSE_TIMESTAMP = timestampResponse

            return response
        }
    }

}
